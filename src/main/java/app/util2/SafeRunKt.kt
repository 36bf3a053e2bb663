/*
 * Runs a block, logs any Throwable with its stack trace and swallows it, giving null, a default or
 * nothing. Catching Throwable also catches errors and, in the suspend versions, coroutine
 * cancellation.
 */
package app.util2

import android.util.Log

/**
 * Returns the block's value, or null on failure, so a block that returns null looks the same as
 * one that failed.
 */
inline fun <T> runCatching(block: () -> T): T? =
    try { block() } catch (t: Throwable) { Log.e("CatchExt", "runCatch error $t"); t.printStackTrace(); null }
suspend inline fun <T> runCatchingSuspend(block: suspend () -> T): T? =
    try { block() } catch (t: Throwable) { Log.e("CatchExt", "runCatch error $t"); t.printStackTrace(); null }
/**
 * A null result is replaced by the default too; e.g. a block returning null with default 0 yields
 * 0.
 */
suspend inline fun <T> runCatchingSuspendWithDefault(block: suspend () -> T, default: T): T =
    try { block() ?: default } catch (t: Throwable) { Log.e("CatchExt", "runCatchKT error $t"); t.printStackTrace(); default }
inline fun runCatchingQuietly(block: () -> Unit) {
    try { block() } catch (t: Throwable) {  Log.e("CatchExt", "runFastCatch error $t"); t.printStackTrace() }
}
inline fun runLogged(block: () -> Unit) {
    try { block() } catch (t: Throwable) { Log.e("CatchExt", "runWithCatch error $t"); t.printStackTrace() }
}
suspend inline fun runSuspendCatching(crossinline block: suspend () -> Unit) {
    try { block() } catch (t: Throwable) { Log.e("CatchExt", "runCatch error $t"); t.printStackTrace() }
}
