package app.drawer

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsViewModel
import app.preferences.AppPreferences
import app.settings.DegreeFormatPrimary
import app.settings.WeatherSettingsKeys
import app.util2.LocationUtils
import app.util2.NetworkUtils
import app.util2.PermissionUtils
import app.util2.TimeUtils
import com.android.gui.ui.feature.launcher.appwidget.AnalogClockWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.BatteryWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.CalendarWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.GalleryWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.WeatherWidgetProvider
import com.android.launcher3.LauncherPrefs
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppDrawerViewModel : AnalyticsViewModel() {

    fun updateWeatherSnapshot(context: Context) {
        // Delay the refresh by 400 ms
        Handler(Looper.getMainLooper()).postDelayed({
            viewModelScope.launch(Dispatchers.IO) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val weatherWidgetComponent =
                    ComponentName(context, WeatherWidgetProvider::class.java)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(weatherWidgetComponent)
                // Skips all location and network work when no weather widget is placed, the device
                // is offline or fine location is not granted.
                if (appWidgetIds.isEmpty() || !NetworkUtils.isConnected(context) || !PermissionUtils.hasPermission(
                        context, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) return@launch

                val location = LocationUtils.getLastLocation(context)

                if (location == null) return@launch

                val latitude = location.latitude
                val longitude = location.longitude

                val getCityName = LocationUtils.getLocationName(context, latitude, longitude)

                val citySnapshot = getCityName ?: ""

                // An unknown city or a fresh cached result for the same city reuses the cached weather
                val shouldFetch =
                    if (citySnapshot.isEmpty()) {
                        false
                    } else {
                        val oldCityName = readPreference(WeatherSettingsKeys.cityGetWeather)
                        // A city that differs from the last stored one always triggers a fetch,
                        // whatever the cached time.
                        if (citySnapshot != oldCityName) {
                            true
                        } else {
                            val currentTime = System.currentTimeMillis()
                            // Cached data expires after 30 minutes: fetched 29 minutes ago it is
                            // reused, at 30 or more a new fetch runs. A null in-memory entity
                            // forces a fetch even inside that window.
                            val oldTime =
                                readPreference(WeatherSettingsKeys.timeGetWeather) as Long
                            val newTime = currentTime.toLong()
                            (newTime - oldTime) >= 30 * TimeUtils.minuteMillis || weatherEntity == null
                        }
                    }

                if (!shouldFetch) {
                    // The reuse path needs the in-memory entity; without one it returns and leaves
                    // the widgets as they are.
                    val weatherData = weatherEntity ?: return@launch
                    // Read again on every refresh so cached weather follows the current unit
                    // setting.
                    weatherData.degreeFormat = readPreference(DegreeFormatPrimary.degreeFormat) as Int
                    WeatherWidgetProvider.refreshWidgets(context, weatherData)
                    return@launch
                }

                val weatherApiKey = getRemoteConfig.getString("weather_api_key").ifEmpty { "YOUR_WEATHER_API_KEY" }

                val weatherData = getWeatherRemoteRepo.getWeather(
                    key = weatherApiKey, latitude, longitude, days = 7
                )

                // A failed fetch leaves the stored time, data and city untouched, so the next call
                // tries again.
                if (weatherData == null) return@launch

                val degreeFormatPrimary = readPreference(DegreeFormatPrimary.degreeFormat) as Int
                val updatedWeatherData = weatherData.also {
                    it.degreeFormat = degreeFormatPrimary
                }

                putPreference(WeatherSettingsKeys.timeGetWeather, System.currentTimeMillis())
                putPreference(WeatherSettingsKeys.dataGetWeather, Gson().toJson(weatherData))

                if (citySnapshot.isNotEmpty()) putPreference(
                    WeatherSettingsKeys.cityGetWeather, citySnapshot
                )

                // Keeps the result in memory for the reuse path above.
                this@AppDrawerViewModel.weatherEntity = weatherData

                WeatherWidgetProvider.refreshWidgets(context, weatherData)
            }
        }, 400)
    }

    /**
     * The value is stored before it is emitted, so a collector that reads LauncherPrefs sees the
     * new count.
     */
    fun emitColumnCount(context: Context, columnCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        val launcherPrefs = LauncherPrefs.get(context)
        launcherPrefs.put(LauncherPrefs.COLUMN_COUNT, columnCount)
        groupFlow.emit(columnCount)
    }

    fun emitRowCount(context: Context, rowCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        val launcherPrefs = LauncherPrefs.get(context)
        launcherPrefs.put(LauncherPrefs.ROW_COUNT, rowCount)
        recentFlow.emit(rowCount)
    }

    fun emitIconSize(context: Context, iconSize: Int) = viewModelScope.launch(Dispatchers.IO) {
        val launcherPrefs = LauncherPrefs.get(context)
        launcherPrefs.put(LauncherPrefs.ICON_SIZE, iconSize)
        suggestFlow.emit(iconSize)
    }

    /**
     * Refreshes run one after another, 20 ms apart, about 60 ms in total.
     */
    fun refreshAllWidgetsWithDelays(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        AppPreferences.instance.setShowReview(context)
        CalendarWidgetProvider.refresh(context)
        delay(20)
        AnalogClockWidgetProvider.refresh(context)
        delay(20)
        GalleryWidgetProvider.refresh(context)
        delay(20)
        WeatherWidgetProvider.refreshWidgets(context)
    }

    /**
     * Runs on the main dispatcher, unlike the other refreshes here.
     */
    fun refreshBatteryWidgetsWithDelays(context: Context) = viewModelScope.launch(Dispatchers.Main) {
            BatteryWidgetProvider.refresh(context)
    }

}
