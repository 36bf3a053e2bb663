/*
 * Provider for the app suggestion widget. onUpdate enqueues AppSuggestionUpdateWorker as unique
 * work "SAWidget" with REPLACE, so a newer request cancels an older one. sendUpdate is how new
 * content arrives. It stores the component list in preferences, then broadcasts the widget update
 * for all placed ids, so the worker started from that broadcast reads the new list.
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
import app.preferences.writePreference
import app.settings.WeatherSettingsKeys
import app.util2.logDebug

@Suppress("DEPRECATION")
class AppSuggestionWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // With a null context nothing is enqueued.
        context?.let { ctx ->
            val updateWork = OneTimeWorkRequestBuilder<AppSuggestionUpdateWorker>()
                .build()
            logDebug(this,"cus_widget_tag enqueue app suggestion")
            WorkManager.getInstance(ctx).enqueueUniqueWork(
                "SAWidget",
                ExistingWorkPolicy.REPLACE,
                updateWork
            )
        }
    }

    companion object {
         /**
          * Saves the list joined with ";" and then broadcasts. The worker splits it on ";" again.
          */
         suspend fun sendUpdate(context: Context, componentNameList: ArrayList<String>) {
            // The ids are read before saving. If none are placed, the array is empty and no worker
            // starts, but the list is still stored for later updates.
            val intent = Intent(context, AppSuggestionWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(context).getAppWidgetIds(
                        ComponentName(context, AppSuggestionWidgetProvider::class.java)
                    )
                )
            }

            // The write comes before the broadcast so the worker sees this list and not the
            // previous one.
            context.writePreference(WeatherSettingsKeys.INSTANCE.appSuggestionKey, componentNameList.joinToString(";"))
            logDebug(this,"cus_widget_tag sendUpdate app suggestion ")
            // The broadcast is sent to this provider class only, which leads into onUpdate above.
            context.sendBroadcast(intent)
        }
    }

}
