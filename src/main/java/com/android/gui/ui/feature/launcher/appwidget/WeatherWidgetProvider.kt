/*
 * Turns widget update broadcasts into a unique WeatherUpdateWorker run. refreshWidgets first saves
 * the latest weather as JSON, which the worker reads back, and then sends the same update
 * broadcast the system would, with all placed weather widget ids. So the saved data must be
 * written before the broadcast goes out.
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
import app.mapper.toWeatherModel
import com.android.gui.domain.entity.remote.WeatherEntity
import com.google.gson.Gson
import app.preferences.writePreference
import app.settings.WeatherSettingsKeys

class WeatherWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        context ?: return
        val workRequest = OneTimeWorkRequestBuilder<WeatherUpdateWorker>().build()
        // REPLACE drops an earlier pending run of the same name, so only the latest request does
        // the work.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "WeatherWidget",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    companion object {
        suspend fun refreshWidgets(context: Context, data: WeatherEntity? = null) {
           // Null data stays null, and Gson writes it as the text "null". The worker then parses
           // that back to no model and shows the permission hint path.
           val weatherJson = if(data != null)
               data.toWeatherModel()
            else
                null
            // This suspends until the write finishes. Only then is the broadcast sent, so the
            // worker started by it reads the new value.
            writePreference(context, WeatherSettingsKeys.INSTANCE.dataWeatherKey, Gson().toJson(weatherJson))
            val intent = Intent(context, WeatherWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(context, WeatherWidgetProvider::class.java)
            )
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)

        }
    }
}
