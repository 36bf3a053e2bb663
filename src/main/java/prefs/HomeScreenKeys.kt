/*
 * Builds the home screen settings' preference keys and defaults; each call returns a new
 * PreferenceKey.
 */
package prefs

import app.preferences.PreferenceKey

/** The stored settings of the home screen settings page. */
object HomeScreenKeys {
    fun notificationKey() = PreferenceKey("home_notification", false)
    fun iconSizeKey() = PreferenceKey("home_icon_size", 50)
    fun summaryKey() = PreferenceKey("home_summary_style", SummaryStyle.DEFAULT.code())

    object Detail {
        fun showInDetailKey() = PreferenceKey("home_show_in_detail", false)
    }

    enum class SummaryStyle {
        DEFAULT, ALTERNATIVE;

        /**
         * Stored as the ordinal, so reordering constants changes what saved codes mean.
         */
        fun code() = ordinal
    }
}
