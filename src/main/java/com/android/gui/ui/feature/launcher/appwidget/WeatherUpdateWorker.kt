/*
 * Renders every weather widget from a WeatherModel that WeatherWidgetProvider.refreshWidgets
 * stores as JSON in preferences. Text, the tap action and the theme background go into one
 * RemoteViews per widget, which is pushed whole with updateAppWidget. Icons are requested from
 * Glide per slot and reach the widget later through WeatherIconTarget as image-only partial
 * updates. When there is no model, only the location-permission hint is handled.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.Manifest
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.android.gui.ui.feature.launcher.appwidget.model.WeatherModel
import com.android.gui.ui.feature.launcher.weather.WeatherActivity
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import app.categories.IntentAppMapper
import app.preferences.readPreference
import app.settings.WeatherSettingsKeys
import app.util2.PermissionUtils
import app.util2.logError
import app.weather.WeatherIconMapper

class WeatherUpdateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * The views object is passed only so the target can reuse its layout id. A null url is handed
     * to Glide as is.
     */
    private fun loadIcon(context: Context, url: String?, views: RemoteViews, viewId: Int, appWidgetId: Int) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(WeatherIconTarget(views, viewId, context, appWidgetId))
    }

    override suspend fun doWork(): Result {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val component = ComponentName(context, WeatherWidgetProvider::class.java)
        val ids = appWidgetManager.getAppWidgetIds(component)
        val weatherJson = readPreference(context, WeatherSettingsKeys.INSTANCE.dataWeatherKey)

        // A parse failure is logged and handled like missing data. Stored text "null", which
        // refreshWidgets writes when it gets no data, also parses to null.
        val weatherModel: WeatherModel? = try {
            Gson().fromJson(weatherJson, WeatherModel::class.java)
        } catch (e: Exception) {
            logError(this, "Failed to parse WeatherModel")
            null
        }

        // Each entry holds the time, temperature and icon view ids of one forecast slot. Hour list
        // index 0 fills the hour1 views, and so on up to index 5.
        val categories = listOf(
            Triple(R.id.weather_hour1_time, R.id.weather_hour1_temp, R.id.weather_hour1_icon),
            Triple(R.id.weather_hour2_time, R.id.weather_hour2_temp, R.id.weather_hour2_icon),
            Triple(R.id.weather_hour3_time, R.id.weather_hour3_temp, R.id.weather_hour3_icon),
            Triple(R.id.weather_hour4_time, R.id.weather_hour4_temp, R.id.weather_hour4_icon),
            Triple(R.id.weather_hour5_time, R.id.weather_hour5_temp, R.id.weather_hour5_icon),
            Triple(R.id.weather_hour6_time, R.id.weather_hour6_temp, R.id.weather_hour6_icon)
        )

        val sProMode = LauncherPrefs.THEME_MODE.get(context)
        // Only the default theme gets the condition-based background. Other modes keep the
        // layout's background.
        val isDefaultTheme = sProMode == IntentAppMapper.ThemeMode.DEFAULT.value

        ids.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.widget_weather)

            val weatherIntent = WeatherActivity.createIntent(context)
            // Request code 0 is used for every widget, and all of them launch the same intent, so
            // they share one PendingIntent.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, weatherIntent, PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.weather_widget_container, pendingIntent)

            if (weatherModel != null) {
                if (isDefaultTheme) {
                    views.setInt(R.id.weather_widget_container, "setBackgroundResource",
                        WeatherIconMapper.toIconRes(weatherModel.conditionCode))
                }
                views.setTextViewText(R.id.weather_location, weatherModel.locationName)
                // The unit is chosen from degreeFormat: 1 gives ℃ and any other value gives ℉. The
                // number is printed as stored, with no conversion, so currentTempC 21 with format
                // 2 shows "21℉".
                views.setTextViewText(
                    R.id.weather_current_temp,
                    "${weatherModel.currentTempC}${
                        if (weatherModel.degreeFormat == 1)
                            "℃"
                        else
                            "℉"
                    }"
                )
                views.setTextViewText(R.id.weather_condition, weatherModel.currentConditionText)
                loadIcon(context, weatherModel.currentIconUrl, views, R.id.weather_current_icon, appWidgetId)
                // Whenever data is present the hint is hidden, whether or not location permission
                // is granted.
                views.setViewVisibility(R.id.weather_location_permission_hint, View.GONE)

                // For example, max 25 and min 14 with format 1 render as "H:25℃ L:14℃".
                views.setTextViewText(
                    R.id.weather_high_low,
                    "H:${weatherModel.todayMaxTempC}${
                        if (weatherModel.degreeFormat == 1)
                            "℃"
                        else
                            "℉"
                    } L:${weatherModel.todayMinTempC}${
                        if (weatherModel.degreeFormat == 1)
                            "℃"
                        else
                            "℉"
                    }"
                )

                // Each hour entry is destructured into three parts, and the third one is loaded as
                // an icon url.
                weatherModel.nextHours.forEachIndexed { index, (hour, tempC, iconRes) ->
                    if (index < categories.size) {
                        val (hourId, tempId, iconId) = categories[index]
                        views.setTextViewText(hourId, hour)
                        views.setTextViewText(
                            tempId,
                            "$tempC${
                                if (weatherModel.degreeFormat == 1)
                                    "℃"
                                else
                                    "℉"
                            }"
                        )
                        loadIcon(context, iconRes, views, iconId, appWidgetId)
                    }
                }
            } else {
                // Without data, the texts keep their layout defaults. The hint is forced visible
                // only when fine location is denied; otherwise it keeps the layout's default
                // visibility.
                val isAllowLocation = PermissionUtils.hasPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                if (!isAllowLocation) {
                    views.setViewVisibility(R.id.weather_location_permission_hint, View.VISIBLE)
                }
            }
            // A failed update is swallowed without logging, and the loop moves on to the next
            // widget.
            try {
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (_: Exception) {
            }
        }

        return Result.success()
    }

    /**
     * The companion object is empty.
     */
    companion object
}
