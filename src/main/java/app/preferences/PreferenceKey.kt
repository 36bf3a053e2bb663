package app.preferences

import android.content.Context

/**
 * One stored setting: its name in the store and the value read while nothing is stored.
 */
class PreferenceKey<T>(val name: String, val defaultValue: T) {
    fun get(context: Context): T = readPreference(context, this)
}
