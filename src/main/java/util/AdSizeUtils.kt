package util

import android.app.Activity

/** Sizes for the banner ad. */
object AdSizeUtils {

    /** The width of the activity's window in dp: the banner takes the whole width. */
    fun getAdSize(activity: Activity): Int {
        val metrics = activity.resources.displayMetrics
        return (metrics.widthPixels / metrics.density).toInt()
    }
}
