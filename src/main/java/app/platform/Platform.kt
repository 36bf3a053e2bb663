package app.platform

import app.util3.ThrowableHelper

/**
 * The platform helpers in use (kotlin's PlatformImplementations role); RandomBase takes its
 * default generator from it.
 */
object Platform {
    @JvmField
    val current: ThrowableHelper = object : ThrowableHelper() {}
}
