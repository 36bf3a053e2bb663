package com.brisalor.mobile.presentation

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the item state of the activity and forwards
 * each emitted list to [FilterItems].
 */
internal object CollectBadges {

    suspend fun run(
        activity: LauncherActivity
    ) {
        val flow =
            activity
                .itemsViewModel()
                .itemsState()
        // collectLatest cancels a still-running FilterItems call when a newer list arrives.
        flow.collectLatest {
            FilterItems.run(
                activity = activity,
                nullableList = it
            )
        }
    }
}
