package com.brisalor.mobile.presentation

import setup.LauncherSetup

/**
 * Runs the launcher setup step for the activity and refreshes
 * the launcher view model when requested.
 */
internal object ApplyResult {

    /**
     * Executes the setup step and the optional refresh.
     *
     * @param activity LauncherActivity reference for the setup step
     * @param finalBool Whether the launcher view model should be refreshed
     */
    suspend fun run(
        activity: LauncherActivity,
        finalBool: Boolean
    ) {

        // Runs on every call whatever finalBool is; the refresh below happens only after it
        // returns.
        LauncherSetup.prepare(
            activity,
            finalBool
        )

        // Refresh the launcher view model only when requested
        if (finalBool) {
            activity
                .launcherViewModel()
                .refresh()
        }
    }
}
