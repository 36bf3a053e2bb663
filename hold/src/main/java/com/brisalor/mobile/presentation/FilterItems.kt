package com.brisalor.mobile.presentation

import items.ListItem

/**
 * Decides whether the launcher view model needs a refresh based on the
 * item types in an incoming list and starts [ApplyResult] accordingly.
 *
 * - Iterates the list unless it is empty.
 * - Looks for any item whose type is `1` or `2`.
 * - Passes the computed boolean to [ApplyResult] as a background task.
 */
internal object FilterItems {

    /**
     * Executes the flag-evaluation process.
     *
     * @param activity LauncherActivity reference for callback execution.
     * @param nullableList List of items to evaluate.
     */
    suspend fun run(
        activity: LauncherActivity,
        nullableList: List<ListItem>?
    ) {
        var finalBool = false
        if (nullableList != null && nullableList.isNotEmpty()) {
            for (i in nullableList!!) {
                // Stops at the first item of type 1 or 2; finalBool stays false when no item
                // matches.
                if (i.type() == 1 || i.type() == 2) {
                    finalBool = true
                    break
                }
            }
        }
        // The result is handed to a view model task, so ApplyResult runs outside this call.
        activity
            .launcherViewModel()
            .launchTask { ApplyResult.run(activity, finalBool) }
    }
}
