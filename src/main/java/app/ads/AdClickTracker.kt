/*
 * Tracks ad clicks in two ways: a persisted click count with a last-click timestamp, and an
 * in-memory last-click time. The persisted count is stored as an offset above
 * TimeUtil.baseClickCount(), so every read subtracts that base before comparing. The ad callbacks
 * in AdsKt.kt set lastClickTime through setLastClickTime, and resetAndCheckClick reads it and
 * clears it. setAdClicked bumps the count and refreshes the timestamp that isWithinCooldown
 * checks.
 */
package app.ads

import android.content.Context
import app.preferences.AppPreferences
import app.preferences.readPreference
import app.preferences.writePreference
import app.util2.TimeUtil
import app.util2.logAdTag

object AdClickTracker {
    /**
     * In-memory only, so it is lost with the process; 0 means no click is pending.
     */
    private var lastClickTime: Long = 0L
    /**
     * Five times TimeUtil.minuteMillis(); isWithinCooldown compares elapsed time against it.
     */
    private val clickCooldownMillis = 5 * TimeUtil.minuteMillis()
    private val clickExpiryMillis = 2 * TimeUtil.hourMillis()

    suspend fun isAdClicked(context: Context): Boolean {
        val getCount = readPreference(
            context, AppPreferences.instance.adClicked
        ) - TimeUtil.baseClickCount()
        logAdTag(context, "ad_tag isAdClicked count $getCount")
        return getCount > 0
    }

    suspend fun exceedsClickLimit(context: Context): Boolean {
        val clickCount =
            readPreference(context, AppPreferences.instance.adClicked) - TimeUtil.baseClickCount()
        logAdTag(context, "ad_tag count $clickCount  ${clickCount > 5}")
        // True from the sixth counted click; for example, base 10 and stored 16 gives a count of
        // 6.
        return clickCount > 5
    }

    /**
     * One-shot read: the pending click is cleared either way, so a second call returns false until
     * another click is recorded.
     */
    fun resetAndCheckClick(): Boolean {
        val clicked = lastClickTime > 0
        val clickTime = lastClickTime
        lastClickTime = 0
        // True only when a click was recorded and more than clickExpiryMillis have passed since
        // it.
        return if (clicked) System.currentTimeMillis() - clickTime > clickExpiryMillis else false
    }

    suspend fun isWithinCooldown(context: Context): Boolean {
        val now = System.currentTimeMillis()
        val timeAdClicked = readPreference(context, AppPreferences.instance.timeAdClicked)
        return (now - timeAdClicked) < clickCooldownMillis
    }

    suspend fun setAdClicked(context: Context) {
        val readTimeClick =
            readPreference(context, AppPreferences.instance.adClicked)
        val baseClickCount = TimeUtil.baseClickCount()
        logAdTag(
            context,
            "ad_tag setAdClicked count ${readTimeClick - baseClickCount}"
        )
        writePreference(
            context,
            AppPreferences.instance.timeAdClicked,
            System.currentTimeMillis()
        )
        // A stored value at or below the base restarts the count at base + 1; for example, stored
        // 3 with base 7 writes 8 (count 1), while stored 9 with base 7 writes 10.
        writePreference(
            context, AppPreferences.instance.adClicked,
            if (readTimeClick <= baseClickCount) TimeUtil.baseClickCount() + 1 else readTimeClick + 1
        )
    }

    fun setLastClickTime(time: Long) {
        lastClickTime = time
    }
}
