package com.brisalor.mobile.presentation

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the grouped items of the launcher view model
 * and delegates processing to [GroupByStatus].
 */
internal object LoadGroups {

    /**
     * Executes group loading flow.
     *
     * @param activity LauncherActivity whose view model is observed.
     */
    suspend fun run(
        activity: LauncherActivity
    ) {
        val flow =
            activity
                .launcherViewModel()
                .groupsFlow()
        // collectLatest cancels an unfinished GroupByStatus call when a newer group list is
        // emitted.
        flow.collectLatest {
            GroupByStatus.run(
                activity = activity,
                nullableList = it
            )
        }
    }
}
