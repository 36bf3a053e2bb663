/*
 * Redraws every battery widget with the charge percentage read once per run from BatteryManager.
 * Below 20 percent the normal progress ring is hidden and the warning ring shown, and both rings
 * receive the same level, so whichever one is visible shows the right value. Tapping the widget
 * opens the system power usage screen when some activity handles that action.
 */
package com.brisalor.mobile.presentation.feature.launcher.appwidget

import logging.Logger
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brisalor.mobile.R

class BatteryUpdateWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {


    override suspend fun doWork(): Result {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        val componentName = ComponentName(context, BatteryWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        // A level of 19 shows the warning ring and hides the normal one, while 20 shows the normal
        // ring.
        val isLowBattery = batteryLevel < 20
        Logger.Log.info("cus_widget_tag battery worker")
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.battery_widget)

            views.apply {
                setTextViewText(R.id.battery_text, "${batteryLevel}%")

                setViewVisibility(
                    R.id.progress_circular, if (isLowBattery) View.GONE else View.VISIBLE
                )
                setViewVisibility(
                    R.id.progress_circular_warning,
                    if (isLowBattery) View.VISIBLE else View.GONE
                )

                setProgressBar(R.id.progress_circular, 100, batteryLevel, false)
                setProgressBar(R.id.progress_circular_warning, 100, batteryLevel, false)

                val intentPending = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
                // If no activity handles the power usage action, no click handler is set and
                // tapping the widget does nothing.
                val label = intentPending.resolveActivity(context.packageManager)
                if (label != null) {
                    // The widget id is the request code, so each widget instance gets its own
                    // PendingIntent.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        intentPending,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    setOnClickPendingIntent(R.id.batteryFrame, pendingIntent)
                }
            }

            // A failed update is logged and the loop continues with the next widget id.
            try {
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                Logger.Log.warn("Failed to update battery: $e")
            }
        }

        return Result.success()
    }

}
