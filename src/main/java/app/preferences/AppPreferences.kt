package app.preferences

import android.content.Context
import com.android.launcher3.LauncherPrefs

/**
 * App-wide settings (premium, review and ad bookkeeping, passcode). Callers reach the same members
 * both as `AppPreferences.x` and as `AppPreferences.instance.x`.
 */
object AppPreferences {
    val instance: AppPreferences get() = this

    // Offset by TimeUtil.baseClickCount (see AdClickTracker).
    val adClicked = PreferenceKey("ad_clicked", 0)
    val timeAdClicked = PreferenceKey("time_ad_clicked", 0L)
    val askReviewDate = PreferenceKey("ask_review_date", 0L)
    val askUpgradeDate = PreferenceKey("ask_upgrade_date", 0L)
    val passcode = PreferenceKey("passcode", "")
    val IsPremium = PreferenceKey("is_premium", false)
    private val showReview = PreferenceKey("show_review", false)
    private val showInAdTime = PreferenceKey("show_in_ad_time", 0L)
    private val showInAdDate = PreferenceKey("show_in_ad_date", 0L)
    private val showInAdCount = PreferenceKey("show_in_ad_count", 0)
    private val loadBnAdTime = PreferenceKey("load_bn_ad_time", 0L)

    /**
     * The theme the settings screens follow is the launcher's theme mode.
     */
    fun getThemeValue(): PreferenceKey<Int> = LauncherPrefs.THEME_MODE

    fun readPremium(context: Context): Boolean = readPreference(context, IsPremium)

    fun setPremium(context: Context, premium: Boolean) = writePreference(context, IsPremium, premium)

    fun getShowReview(context: Context): Boolean = readPreference(context, showReview)

    /**
     * Review requests are allowed from the first time the launcher has refreshed its widgets.
     */
    fun setShowReview(context: Context) = writePreference(context, showReview, true)

    /**
     * The first start counts as the last review request, so neither a review request nor an
     * interstitial follows right after installing.
     */
    fun setFirstEvent(context: Context) =
        writePreference(context, askReviewDate, System.currentTimeMillis())

    fun getShowInAdTime(context: Context): Long = readPreference(context, showInAdTime)

    fun setShowInAdTime(context: Context, time: Long) = writePreference(context, showInAdTime, time)

    fun getShowInAdDate(context: Context): Long = readPreference(context, showInAdDate)

    fun setShowInAdDate(context: Context, date: Long) = writePreference(context, showInAdDate, date)

    fun getShowInAdCount(context: Context): Int = readPreference(context, showInAdCount)

    fun setShowInAdCount(context: Context, count: Int) = writePreference(context, showInAdCount, count)

    fun getLoadBnAdTime(context: Context): Long = readPreference(context, loadBnAdTime)

    fun setLoadBnAdTime(context: Context, time: Long) = writePreference(context, loadBnAdTime, time)
}
