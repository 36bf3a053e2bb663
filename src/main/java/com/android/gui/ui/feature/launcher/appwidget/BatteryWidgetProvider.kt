/*
 * Provider that moves battery widget updates onto BatteryUpdateWorker. onUpdate enqueues unique
 * work "BatteryWidget" with REPLACE, so a newer request cancels one that is still pending or
 * running. refresh collects the ids of all placed battery widgets and sends them in the system
 * update broadcast. That broadcast comes back into onUpdate here.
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

class BatteryWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // With a null context nothing is enqueued.
        context?.let { ctx ->
            val updateWork = OneTimeWorkRequestBuilder<BatteryUpdateWorker>()
                .build()
            WorkManager.getInstance(ctx).enqueueUniqueWork(
                "BatteryWidget",
                ExistingWorkPolicy.REPLACE,
                updateWork
            )
        }
    }

    companion object {
        fun refresh(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, BatteryWidgetProvider::class.java)
            // This is empty when no battery widget is placed; the broadcast is still sent, but no
            // work starts.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
            val intent = Intent(context, BatteryWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            }
            context.sendBroadcast(intent)
        }
    }
}
