package com.brisalor.mobile.presentation

import ads.AdManager
import utils.TimeUtils

/**
 * Checks the stored ad timestamps and shows an ad for each one that
 * is more than two seconds old and later than the install time.
 *
 * - Compares current time against the stored timestamps.
 * - Resets the respective timestamp after showing.
 * - Notifies the launcher view model once all checks are done.
 */
internal interface AdTimer {
    suspend fun run(
        activity: LauncherActivity
    ) {
        val installTime = TimeUtils.installTime()
            // Shows only when the timestamp is over 2000 ms old and after installTime; at
            // now=10000, a timestamp of 7500 passes.
            if (
                System.currentTimeMillis() -
                AdManager.firstTimestamp() > 2000 &&
                AdManager.firstTimestamp() >
                installTime
            ) {
                AdManager.show(activity)
                // Resetting to 0 stops the same timestamp firing on the next run unless
                // installTime is below 0.
                AdManager.setFirstTimestamp(0L)
            }
            if (
                System.currentTimeMillis() -
                AdManager.secondTimestamp() > 2000 &&
                AdManager.secondTimestamp() >
                installTime
            ) {
                AdManager.show(activity)
                AdManager.setSecondTimestamp(0L)
            }
            if (
                System.currentTimeMillis() -
                AdManager.thirdTimestamp() > 2000 &&
                AdManager.thirdTimestamp() >
                installTime
            ) {
                AdManager.show(activity)
                AdManager.setThirdTimestamp(0L)
            }
            // Called after all three checks, so one run can show up to three ads first.
            activity
                .launcherViewModel()
                .onAdsChecked(activity)
    }

}
