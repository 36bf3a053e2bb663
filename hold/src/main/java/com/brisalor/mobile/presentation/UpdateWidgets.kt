package com.brisalor.mobile.presentation

import com.brisalor.mobile.presentation.feature.launcher.LauncherItem
import com.brisalor.mobile.presentation.feature.launcher.appwidget.AppSuggestionWidgetProvider

/**
 * Sends application data to the app suggestion widget.
 *
 * At most the first eight items are passed to the widget provider.
 */
internal object UpdateWidgets {

    suspend fun run(
        activity: LauncherActivity,
        groupItems: List<LauncherItem>
    ) {
        if (groupItems.isNotEmpty()) {
            // With exactly 8 items the else branch runs; subList(0, 8) keeps all of them.
            if (groupItems.size < 8) {
                AppSuggestionWidgetProvider.sendUpdateBroadcast(
                    activity,
                    ArrayList(
                        groupItems.map { it.info() }
                    )
                )
            } else {
                // Twelve items send only the first eight; the copy detaches from the mapped list.
                AppSuggestionWidgetProvider.sendUpdateBroadcast(
                    activity,
                    ArrayList(
                        groupItems.map { it.info() }.subList(0, 8)
                    )
                )
            }
        }
    }
}
