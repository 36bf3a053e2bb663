/*
 * Decides whether to ask for an in-app Play review and launches that flow. maybeRequestReview
 * returns false for premium users, when showing is off, too soon after an ad, or too soon after
 * the last ask, and may stamp the ask date. requestReview stamps the date, then asks Play for
 * ReviewInfo and launches the flow with it.
 */
package app.review

import android.app.Activity
import app.preferences.AppPreferences
import app.preferences.readPreference
import app.preferences.writePreference
import app.util2.ReviewTimings
import app.util2.logDebug
import app.util2.runSuspendCatching
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

suspend fun requestReview(activity: Activity) {
    runSuspendCatching {
        activity.writePreference(AppPreferences.instance.askReviewDate, System.currentTimeMillis())
        val reviewManager = ReviewManagerFactory.create(activity)
        // Only a successful ReviewInfo request launches the flow; a failed one ends silently, with
        // the date already stored.
        reviewManager.requestReviewFlow().addOnCompleteListener { reviewInfoTask: Task<ReviewInfo> ->
            if (reviewInfoTask.isSuccessful) {
                reviewManager.launchReviewFlow(activity, reviewInfoTask.result)
            }
        }
    }
}

suspend fun maybeRequestReview(
    activity: Activity,
    ignoredAdTime: Boolean = true
): Boolean {
    val premium = AppPreferences.instance.readPremium(activity)
    if (premium) {
        logDebug(activity, "review_tag premium")
        return false
    }
    val prefs = AppPreferences.instance
    if (!prefs.getShowReview(activity)) {
        return false
    }
    val now = System.currentTimeMillis()
    if (now - prefs.getShowInAdTime(activity) < ReviewTimings.minTimeAfterAd()) {
        return false
    }
    val last = activity.readPreference(prefs.askReviewDate)
    val minTime = ReviewTimings.referenceTime()
    // For example, with last 100, interval 10 and reference 115, 120 >= 115, so no review is
    // requested.
    if (last + 2 * ReviewTimings.reviewInterval() >= minTime) {
        return false
    }
    if (ignoredAdTime) {
        activity.writePreference(prefs.askReviewDate, System.currentTimeMillis())
    }
    return true
}
