/*
 * Groups four untyped, nullable values, so callers must cast each one when reading it.
 */
package app.state

data class Quadruple(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
)
