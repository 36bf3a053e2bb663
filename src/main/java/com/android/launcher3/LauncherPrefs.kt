package com.android.launcher3

import android.content.Context
import app.preferences.PreferenceKey
import app.preferences.readPreference
import app.preferences.writePreference

/**
 * The home screen's settings, kept in the same store as app.preferences. Each key is read with
 * `KEY.get(context)` or `LauncherPrefs.get(context).get(KEY)`.
 */
class LauncherPrefs private constructor(private val context: Context) {

    fun <T> get(key: PreferenceKey<T>): T = readPreference(context, key)

    fun <T> put(key: PreferenceKey<T>, value: T) = writePreference(context, key, value)

    companion object {
        @JvmStatic
        fun get(context: Context) = LauncherPrefs(context.applicationContext ?: context)

        // Icon theme of the customize sheet: an IntentAppMapper.ThemeMode value.
        @JvmField
        val THEME_MODE = PreferenceKey("theme_mode", 0)

        // Colour of the TINT theme.
        @JvmField
        val CUSTOM_THEME_COLOR = PreferenceKey("custom_theme_color", 0xF0252525.toInt())

        // The customize sheet's 0..10 icon size slider (GridMetrics).
        @JvmField
        val ICON_SIZE = PreferenceKey("icon_size", 5)

        @JvmField
        val DRAWER_LOCKED = PreferenceKey("drawer_locked", false)

        // Whether becoming the default launcher also binds the gallery widget.
        @JvmField
        val ADD_GALLERY_WIDGET = PreferenceKey("add_gallery_widget", true)

        @JvmField
        val IS_DEFAULT_LAUNCHER = PreferenceKey("is_default_launcher", false)

        // Install sessions being followed, as IntArray.toConcatString().
        @JvmField
        val TRACKED_SESSION_IDS = PreferenceKey("tracked_session_ids", "")
    }
}
