/*
 * Sets the tap action on every placed analog clock widget; it sets no clock hands or text. doWork
 * gets all widget ids of AnalogClockWidgetProvider. For each id it builds a fresh RemoteViews from
 * the analog clock layout, attaches a PendingIntent to the root view and pushes the views.
 * createAlarmIntent chooses where the tap goes. It uses the standard show-alarms screen when some
 * activity resolves it, otherwise the launch intent of a known clock package. A failed update is
 * logged, and the loop moves on to the next widget.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.AlarmClock
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.util2.logDebug
import app.util2.logError
import com.android.launcher3.R

class AnalogClockUpdateWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val componentName = ComponentName(context, AnalogClockWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        logDebug(this,"cus_widget_tag analog clock worker")
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.analog_clock_widget)
            val alarmIntent = createAlarmIntent(context).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // The widget id is the request code. Every widget gets an equal alarm intent, so
            // without distinct codes they would all map to one PendingIntent record.
            val pendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.analog_clock_root, pendingIntent)

            try {
                // An exception for one widget is logged and does not stop updates to the remaining
                // ids.
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                logError(this,"Failed to update clock widget: $e")
            }
        }
        // Success is returned even when some updates failed, so WorkManager does not retry this
        // run.
        return Result.success()
    }

    /**
     * Returns the show-alarms intent when it resolves. Otherwise it returns the launch intent of
     * the first listed package that has one, so list order is priority order. If none match, the
     * unresolved show-alarms intent is returned as is.
     */
    private fun createAlarmIntent(context: Context): Intent {
        return Intent(AlarmClock.ACTION_SHOW_ALARMS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Vérifier si l'intent est résolu
            if (resolveActivity(context.packageManager) == null) {
                // Fallback pour les différentes marques d'horloges
                listOf(
                    "com.google.android.deskclock", // Pixel/Google
                    "com.sec.android.app.clockpackage", // Samsung
                    "com.htc.android.worldclock", // HTC
                    "com.sonyericsson.alarm", // Sony
                    "com.lge.clock", // LG
                    "com.motorola.blur.alarmclock" // Motorola
                ).forEach { packageName ->
                    context.packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
                        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // forEach, let and apply are inline, so this return leaves
                        // createAlarmIntent itself, not just the lambda.
                        return launchIntent
                    }
                }
            }
        }
    }
}
