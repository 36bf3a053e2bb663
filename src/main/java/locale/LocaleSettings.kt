package locale

import android.content.Context

/** In-memory copy of the home screen settings, for readers that can't wait for the store. */
object LocaleSettings {
    var notification = false
        private set
    var showInDetail = false
        private set
    var iconSize = 50
        private set
    var summaryStyle = 0
        private set

    @JvmName("updateNotification") fun setNotification(enabled: Boolean) { notification = enabled }
    @JvmName("updateShowInDetail") fun setShowInDetail(enabled: Boolean) { showInDetail = enabled }
    @JvmName("updateIconSize") fun setIconSize(progress: Int) { iconSize = progress }
    @JvmName("updateSummaryStyle") fun setSummaryStyle(style: Int) { summaryStyle = style }

    /** Icon size in dp and label size in sp for a seek bar [progress] of 0..100. */
    fun iconMetrics(context: Context, progress: Int): Pair<Float, Float> {
        val p = progress.coerceIn(0, 100) / 100f
        return Pair(40f + 32f * p, 10f + 6f * p)
    }
}
