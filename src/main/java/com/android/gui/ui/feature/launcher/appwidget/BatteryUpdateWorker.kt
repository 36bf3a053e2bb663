/*
 * Shows the current battery charge in every placed battery widget. The charge percent is read once
 * from BatteryManager. Each widget then gets the text "N%", and both progress bars are set to that
 * value. Only the low bar is shown below 20 percent, otherwise only the normal bar. A tap opens
 * the system power usage screen when some activity handles it.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.util2.logDebug
import app.util2.logError
import com.android.launcher3.R

class BatteryUpdateWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(context, BatteryWidgetProvider::class.java)
        )

        // One reading is shared by all widgets in this run.
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // For example, 19 shows the low bar and 20 shows the normal bar.
        val isLowBattery = batteryLevel < 20

        logDebug(this,"cus_widget_tag battery worker")
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.battery_widget).apply {
                setTextViewText(R.id.battery_percent, "${batteryLevel}%")

                setViewVisibility(R.id.battery_bar_normal, if (isLowBattery) View.GONE else View.VISIBLE)
                setViewVisibility(R.id.battery_bar_low, if (isLowBattery) View.VISIBLE else View.GONE)

                // Both bars get the value, so whichever is visible is current; a max of 100
                // matches a percent.
                setProgressBar(R.id.battery_bar_normal, 100, batteryLevel, false)
                setProgressBar(R.id.battery_bar_low, 100, batteryLevel, false)

                val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
                // When nothing resolves the power usage action, no tap action is set on the root.
                if (intent.resolveActivity(context.packageManager) != null) {
                    // The widget id is the request code, keeping one PendingIntent per widget.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    setOnClickPendingIntent(R.id.battery_root, pendingIntent)
                }
            }

            try {

                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                // The failure is logged and the remaining widgets are still updated.
                logError(this,"Failed to update battery: $e")
            }
        }

        return Result.success()
    }
}
