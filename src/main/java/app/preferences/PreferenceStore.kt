package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.util2.getAppPrefs
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The settings store is the app's one SharedPreferences file (getAppPrefs).
 */
fun getDataStore2(context: Context): SharedPreferences = context.getAppPrefs()

/**
 * A key that was never written reads as its default.
 */
@Suppress("UNCHECKED_CAST")
fun <T> readPreferenceFromStore(store: SharedPreferences, key: PreferenceKey<T>): T =
    (store.all[key.name] ?: key.defaultValue) as T

/**
 * The value is stored under the type it has; null removes the entry, so the default is read again.
 */
@Suppress("UNCHECKED_CAST")
fun writePreferenceToStore(store: SharedPreferences, key: PreferenceKey<*>, value: Any?) {
    val editor = store.edit()
    when (value) {
        null -> editor.remove(key.name)
        is Boolean -> editor.putBoolean(key.name, value)
        is Int -> editor.putInt(key.name, value)
        is Long -> editor.putLong(key.name, value)
        is Float -> editor.putFloat(key.name, value)
        is String -> editor.putString(key.name, value)
        is Set<*> -> editor.putStringSet(key.name, value as Set<String>)
        else -> throw IllegalArgumentException("Unsupported preference value for ${key.name}: $value")
    }
    editor.apply()
}

/**
 * Emits the current value first, then each new value written under this key.
 */
fun <T> preferenceFlowFromStore(store: SharedPreferences, key: PreferenceKey<T>): Flow<T> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
        if (changed == key.name) trySend(readPreferenceFromStore(prefs, key))
    }
    store.registerOnSharedPreferenceChangeListener(listener)
    send(readPreferenceFromStore(store, key))
    awaitClose { store.unregisterOnSharedPreferenceChangeListener(listener) }
}.distinctUntilChanged()

fun <T> readPreference(context: Context, key: PreferenceKey<T>): T =
    readPreferenceFromStore(getDataStore2(context), key)

@JvmName("readPreferenceOf")
fun <T> Context.readPreference(key: PreferenceKey<T>): T = readPreference(this, key)

fun <T> writePreference(context: Context, key: PreferenceKey<T>, value: T) =
    writePreferenceToStore(getDataStore2(context), key, value)

@JvmName("writePreferenceOf")
fun <T> Context.writePreference(key: PreferenceKey<T>, value: T) = writePreference(this, key, value)

fun <T> preferenceFlowFromContext(context: Context, key: PreferenceKey<T>): Flow<T> =
    preferenceFlowFromStore(getDataStore2(context), key)
