/*
 * Provider that moves calendar widget updates onto CalendarUpdateWorker. onUpdate enqueues unique
 * work "CalendarWidget" with REPLACE, so a newer request cancels one that is still pending or
 * running. refresh sends the system update broadcast with the ids of all placed calendar widgets.
 * That broadcast comes back into onUpdate here.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

class CalendarWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // With a null context nothing is enqueued.
        context?.let { ctx ->
            val updateWork = OneTimeWorkRequestBuilder<CalendarUpdateWorker>()
                .build()
            WorkManager.getInstance(ctx).enqueueUniqueWork(
                "CalendarWidget",
                ExistingWorkPolicy.REPLACE,
                updateWork
            )
        }
    }

    companion object {
        fun refresh(context: Context) {
            // The ids are read at call time; when none are placed the array is empty and no work
            // starts.
            val intent = Intent(context, CalendarWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(context).getAppWidgetIds(
                        ComponentName(context, CalendarWidgetProvider::class.java)
                    )
                )
            }
            context.sendBroadcast(intent)
        }
    }
}
