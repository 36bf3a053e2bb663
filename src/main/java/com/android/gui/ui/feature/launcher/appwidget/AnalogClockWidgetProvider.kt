/*
 * Hands analog clock updates off to AnalogClockUpdateWorker. onUpdate enqueues one unique work
 * item named "AnalogClockWidget" with REPLACE, so a newer request cancels a pending or running one
 * instead of queueing behind it. refresh sends the system update broadcast for all currently
 * placed ids, which comes back into onUpdate.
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

class AnalogClockWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // With a null context nothing is enqueued.
        context?.let { ctx ->
            val updateWork = OneTimeWorkRequestBuilder<AnalogClockUpdateWorker>()
                .build()
            WorkManager.getInstance(ctx).enqueueUniqueWork(
                "AnalogClockWidget",
                ExistingWorkPolicy.REPLACE,
                updateWork
            )
        }
    }

    companion object {
        /**
         * The id array is empty when no clock widget is placed. AppWidgetProvider only forwards to
         * onUpdate for a non-empty array, so no work starts then.
         */
        fun refresh(context: Context) {
            val intent = Intent(context, AnalogClockWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(context).getAppWidgetIds(
                        ComponentName(context, AnalogClockWidgetProvider::class.java)
                    )
                )
            }
            context.sendBroadcast(intent)
        }
    }

}
