/*
 * Binds only a tap target on each placed calendar widget; no content is set. For each id, doWork
 * builds views from the calendar layout with a PendingIntent on the root and pushes them, logging
 * any failure. createCalendarIntent chooses the target. It prefers an explicit intent for the
 * first activity that handles MAIN with the calendar app category. Otherwise it uses ACTION_VIEW
 * on CalendarContract's content URI.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.util2.logDebug
import app.util2.logError
import com.android.launcher3.R

class CalendarUpdateWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val componentName = ComponentName(context, CalendarWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.calendar_widget).apply {
                val calendarIntent = createCalendarIntent(context).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                // The widget id is the request code, so each widget keeps its own PendingIntent.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    calendarIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                setOnClickPendingIntent(R.id.calendar_root, pendingIntent)
            }

            try {
                logDebug(this,"cus_widget_tag calendar worker")
                // A failure is logged and the loop goes on to the next widget.
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                logError(this,"Failed to update calendar: $e")
            }
        }
        // Success is returned even when updates failed, so WorkManager does not retry.
        return Result.success()
    }

    private fun createCalendarIntent(context: Context): Intent {
        val calendarIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR)

        val resolveInfoList = context.packageManager.queryIntentActivities(calendarIntent, 0x10000)
        return if (resolveInfoList.isNotEmpty()) {
            // Only the first match is used, so with several calendar apps the query's order
            // decides which one opens.
            val activityInfo = resolveInfoList[0].activityInfo
            // The explicit intent carries just the package and class, with no action or category.
            Intent().setClassName(activityInfo.packageName, activityInfo.name)
        } else {
            Intent(Intent.ACTION_VIEW).apply {
                data = CalendarContract.CONTENT_URI
            }
        }.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
