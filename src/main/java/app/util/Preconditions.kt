/*
 * Both functions always throw, so their return type is Nothing.
 */
package app.util

fun require(message: String): Nothing  = throw IllegalArgumentException(message)

fun check(message: String): Nothing  = throw IllegalStateException(message)
