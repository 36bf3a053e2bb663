package app.util2

import android.util.Log

/**
 * The tag is the simple class name of the object that logs; anonymous classes fall back to the
 * last part of their binary name, and a null owner to "App".
 */
private fun tagOf(owner: Any?): String {
    if (owner == null) return "App"
    val type = owner.javaClass
    return type.simpleName.ifEmpty { type.name.substringAfterLast('.') }
}

fun logDebug(owner: Any? = null, message: String) {
    Log.d(tagOf(owner), message)
}

fun logInfo(owner: Any? = null, message: String) {
    Log.i(tagOf(owner), message)
}

fun logError(owner: Any? = null, message: String) {
    Log.e(tagOf(owner), message)
}

/**
 * Ad messages go under one tag, "ad_tag", prefixed with the caller's tag, so every ad step can be
 * followed in one filter.
 */
fun logAdTag(owner: Any? = null, message: String) {
    Log.d("ad_tag", "${tagOf(owner)}: $message")
}
