package app.util2

/** How often the home screen's app groups are refreshed at most. */
object RefreshPolicy {
    fun interval() = 60_000L
}
