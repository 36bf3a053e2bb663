/*
 * Opens the app's private shared preferences file; every call opens the same named store.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences

fun Context.getAppPrefs(): SharedPreferences = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
