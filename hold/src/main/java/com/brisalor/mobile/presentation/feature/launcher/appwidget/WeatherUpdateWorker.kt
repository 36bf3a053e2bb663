/*
 * Redraws every weather widget from a JSON WeatherModel stored through WidgetDataSource. When the
 * JSON parses, location, current temperature and condition, the day's high and low, and up to six
 * hourly rows are written, and an icon load is started for the current icon and for each hourly
 * icon. When it does not parse, only the loading indicator is shown. Every widget surface opens
 * WeatherActivity on tap.
 */
package com.brisalor.mobile.presentation.feature.launcher.appwidget

import storage.WidgetDataSource
import config.AppDispatchers
import weather.WeatherIconMapper
import logging.Logger
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brisalor.mobile.R
import com.brisalor.mobile.presentation.feature.launcher.appwidget.model.WeatherModel
import com.brisalor.mobile.presentation.feature.weather.WeatherActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class WeatherUpdateWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {


        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, WeatherWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        // Read and parsed once, then shared by all widget ids.
        val getValue = WidgetDataSource.fetch(context,AppDispatchers.weatherDispatcher())
        // A parse exception is logged and yields null, and Gson also returns null for a null
        // input; either way the loop shows only the loading indicator.
        val weatherData =try {
            Gson().fromJson(
                getValue,
                WeatherModel::class.java
            )
        } catch (e: Exception) {
            Logger.Log.error(e,"Failed to parse WeatherModel")
            null
        }

        // Row i of the layout holds the hour label, temperature and icon ids, and is filled from
        // entry i of nextHours.
        val hoursData = listOf(
            Triple(R.id.hour_1_hour, R.id.hour_1_temp, R.id.hour_1_weather_icon),
            Triple(R.id.hour_2_hour, R.id.hour_2_temp, R.id.hour_2_weather_icon),
            Triple(R.id.hour_3_hour, R.id.hour_3_temp, R.id.hour_3_weather_icon),
            Triple(R.id.hour_4_hour, R.id.hour_4_temp, R.id.hour_4_weather_icon),
            Triple(R.id.hour_5_hour, R.id.hour_5_temp, R.id.hour_5_weather_icon),
            Triple(R.id.hour_6_hour, R.id.hour_6_temp, R.id.hour_6_weather_icon)
        )

        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.weather_widget)

            val intent = WeatherActivity.newIntent(context)
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )

            // Set before the data check, so the tap target works even while the loading indicator
            // is shown.
            views.setOnClickPendingIntent(R.id.widget_surface, pendingIntent)

            if (weatherData != null) {
                // The background drawable is chosen from the condition code through
                // WeatherIconMapper and applied via the view's setBackgroundResource method.
                views.setInt(
                    R.id.widget_surface,
                    "setBackgroundResource",
                    WeatherIconMapper.backgroundRes(weatherData.conditionCode)
                )

                views.setTextViewText(R.id.widget_location_name, weatherData.locationName)
                views.setTextViewText(
                    R.id.widget_current_temp,
                    "${weatherData.currentTempC}${if (weatherData.degreeFormat == 1) "℃" else "℉"}"
                )
                views.setTextViewText(R.id.widget_current_condition, weatherData.currentConditionText)
                loadIcon(
                    context, weatherData.currentIconUrl, views, R.id.widget_current_weather_icon, appWidgetId
                )

                views.setViewVisibility(R.id.widget_loading_indicator, View.GONE)
                // With a max of 25, a min of 14 and degreeFormat 1, this reads "H:25℃ L:14℃".
                views.setTextViewText(
                    R.id.widget_max_min,
                    "H:${weatherData.todayMaxTempC}${if (weatherData.degreeFormat == 1) "℃" else "℉"} " + "L:${weatherData.todayMinTempC}${if (weatherData.degreeFormat == 1) "℃" else "℉"}"
                )

                val hours = weatherData.nextHours
                hours.forEachIndexed { index, hourData ->
                    val (hourText, tempValue, iconUrl) = hourData
                    // Entries past the sixth have no row and are skipped; with fewer entries, the
                    // remaining rows keep the layout's defaults.
                    if (index < hoursData.size) {
                        val (hourId, tempId, iconId) = hoursData[index]
                        views.setTextViewText(hourId, hourText)
                        views.setTextViewText(
                            tempId,
                            "${tempValue}${if (weatherData.degreeFormat == 1) "℃" else "℉"}"
                        )
                        loadIcon(context, iconUrl, views, iconId, appWidgetId)
                    }
                }
            } else {
                views.setViewVisibility(R.id.widget_loading_indicator, View.VISIBLE)
            }

            try {
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                Logger.Log.error(e, "Failed to update weather widget")
            }
        }

        return Result.success()
    }



    /**
     * Starts a Glide bitmap load. When a bitmap arrives, it is set into the given RemoteViews and
     * a full update is sent for that widget id, so the same views object carries every icon
     * delivered so far.
     */
    private fun loadIcon(
        context: Context,
        iconUrl: String?,
        views: RemoteViews,
        iconViewId: Int,
        appWidgetId: Int
    ) {
        Glide.with(context).asBitmap().load(iconUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    updateWidgetImage(resource, transition)
                }

                // Nothing is cleared here, so a bitmap already written into the RemoteViews stays
                // in place.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                private fun updateWidgetImage(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    views.setImageViewBitmap(iconViewId, resource)
                    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                }
            })
    }


    companion object {

    }

}
