package com.brisalor.mobile.presentation

import groups.GroupItem

/**
 * Splits items by their status and passes the items with status `1`
 * and status `2` to the launcher view model.
 */
internal object GroupByStatus {

    /**
     * Executes the grouping.
     *
     * @param activity LauncherActivity whose view model receives the groups.
     * @param nullableList List of items to group.
     */
    suspend fun run(
        activity: LauncherActivity,
        nullableList: List<GroupItem>
    ) {
        // Statuses other than 1 and 2 are dropped; statuses [1,2,3,1] give two granted, one
        // denied.
        val grouped = nullableList.groupBy { it.status() }
        // A missing status yields an empty list, never null.
        val granted = grouped[1] ?: emptyList()
        val denied = grouped[2] ?: emptyList()
        activity
            .launcherViewModel()
            .setGroups(granted, denied)
    }
}
