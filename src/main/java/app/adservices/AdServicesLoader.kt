/*
 * Runs the supplied factory on the context, returning null instead of failing when its classes are
 * missing at runtime.
 */
package app.adservices

import android.content.Context
import android.util.Log

object AdServicesLoader {
    fun invokeIfAvailable(
        context: Context,
        tag: String,
        manager: (Context) -> Any?
    ): Any? {
        try {
            return manager.invoke(context)
        } catch (e: NoClassDefFoundError ) {
            Log.d(tag, "Unable to find adservices code, check manifest for uses-library tag, versionS=${AdServicesInfo.versionS()}")
            return null
        }
    }
}
