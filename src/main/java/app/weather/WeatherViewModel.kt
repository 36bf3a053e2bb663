/*
 * Loads the current weather for the device location and publishes its progress and outcome as
 * one-shot UI states. loadWeather runs on the io dispatcher and checks connectivity, location
 * permission and a last known location, then posts Loading and waits for an interstitial ad to
 * load on the main thread. After that it either reuses a recent response cached in preferences or
 * fetches a seven-day forecast. It applies the degree format preference, refreshes the home-screen
 * widgets and posts Success. showAd is called separately to display the interstitial, and any
 * exception ends the load with an UNKNOWN error.
 */
package app.weather

import android.Manifest
import android.app.Activity
import android.content.Context
import app.ads.AdManager2
import app.analytics.AnalyticsViewModel
import usecase.SourceUseCase
import app.settings.DegreeFormatPrimary
import app.settings.WeatherSettingsKeys
import app.state.SingleLiveEvent
import app.state.UiState
import app.util2.LocationUtils
import app.util2.NetworkUtil
import app.util2.PermissionUtils
import app.util2.TimeUtil
import app.util2.logError
import app.util2.runCatchingSuspend
import com.android.gui.domain.entity.remote.WeatherEntity
import com.android.gui.ui.feature.launcher.appwidget.WeatherWidgetProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class WeatherViewModel(
    context: Context,
    private val io: CoroutineDispatcher,
    private val weatherRemoteRepo: SourceUseCase,
    private val remoteConfig: FirebaseRemoteConfig,
    private val adMobManager: AdManager2
) : AnalyticsViewModel(context) {

    /**
     * Each state is delivered once, and Error carries NO_CONNECTION, NO_PERMISSION or UNKNOWN, so
     * observers have to match these exact strings.
     */
    val weatherState = SingleLiveEvent<UiState<WeatherEntity>>()

    /**
     * The checks run in the order network, permission, location, and each one stops the load
     * before Loading is posted, so an error can arrive without a Loading before it.
     */
    fun loadWeather(context: Activity) {
        scope.launch(io) {
            try {
                if (!NetworkUtil.isOnline(context)) {
                    weatherState.postValue(UiState.Error("NO_CONNECTION"))
                    return@launch
                }

                if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION).not()) {
                    weatherState.postValue(UiState.Error("NO_PERMISSION"))
                    return@launch
                }

                val location = LocationUtils.getLastLocation(context)
                if (location == null) {
                    weatherState.postValue(UiState.Error("UNKNOWN"))
                    return@launch
                }

                val latitude = location.latitude
                val longitude = location.longitude
                // A missing city name becomes empty, which turns off both the cache lookup and the
                // saving of the city below.
                val city = LocationUtils.getCityName(context, latitude, longitude).orEmpty()
                weatherState.postValue(UiState.Loading)

                // ===== Ads: show interstitial ad (có timeout) =====
                remoteConfig.fetchAndActivate()
                // The interstitial is loaded on the main thread (shown later by showAd), while the
                // rest of this load runs on io.
                val adJob = launch(Dispatchers.Main) {
                    adMobManager.loadInterstitialAd(context)
                }
                // If the ad has not finished loading within eight seconds, withTimeout throws, and
                // the catch below reports UNKNOWN, so no weather is posted in that case.
                withTimeout(8_000L) {
                    adJob.join()
                }

                // ===== Cache: dùng lại nếu cùng city và chưa quá hạn =====
                if (city.isNotEmpty() &&
                    city == readPreference(WeatherSettingsKeys.INSTANCE.cityGetWeather) &&
                    System.currentTimeMillis() - (readPreference(WeatherSettingsKeys.INSTANCE.timeGetWeather) as Long) < 30 * TimeUtil.minuteMillis()
                ) {
                    // Reached only when the city matches the stored one and the stored time is
                    // under 30 minutes old. For example, data saved 12 minutes ago is reused and
                    // data saved 31 minutes ago is refetched. The casts throw if a stored value
                    // has another type, which ends the load in UNKNOWN.
                    val weatherEntity: WeatherEntity? = runCatchingSuspend {
                        Gson().fromJson(
                            readPreference(WeatherSettingsKeys.INSTANCE.dataGetWeather) as String,
                            WeatherEntity::class.java
                        )
                    }
                    // A null entity is reported as UNKNOWN instead of falling through to the
                    // network fetch.
                    if (weatherEntity == null) {
                        weatherState.postValue(UiState.Error("UNKNOWN"))
                        return@launch
                    }
                    // The current preference is applied on every cache read, so a changed setting
                    // takes effect even inside the 30-minute window.
                    val degreeFormatPref = readPreference(DegreeFormatPrimary.INSTANCE.degreeFormat) as Int
                    weatherEntity.degreeFormat = degreeFormatPref
                    WeatherWidgetProvider.refreshWidgets(context, weatherEntity)
                    delay(500L)
                    weatherEntity.degreeFormat = degreeFormatPref
                    weatherState.postValue(UiState.Success(weatherEntity))
                    return@launch
                }

                // ===== Network: gọi API weather (có timeout) =====
                val forecastDays = 7
                var key = remoteConfig.getString("weather_api_key")
                if (key.isEmpty()) {
                    key = "YOUR_WEATHER_API_KEY"
                }

                // The fetch gets ten seconds, and on timeout the exception is caught below and
                // reported as UNKNOWN.
                val weatherEntity: WeatherEntity? = withTimeout(10_000L) {
                    weatherRemoteRepo.fetchWeather(
                        key = key,
                        latitude = latitude,
                        longitude = longitude,
                        days = forecastDays
                    )
                }
                if (weatherEntity == null) {
                    weatherState.postValue(UiState.Error("UNKNOWN"))
                    return@launch
                }

                val degreeFormatPref = readPreference(DegreeFormatPrimary.INSTANCE.degreeFormat) as Int
                weatherEntity.degreeFormat = degreeFormatPref

                // Save cache
                putPreference(WeatherSettingsKeys.INSTANCE.timeGetWeather, System.currentTimeMillis())
                putPreference(WeatherSettingsKeys.INSTANCE.dataGetWeather, Gson().toJson(weatherEntity))
                // The time and the data are saved on every successful fetch but the city only when
                // it is known, so with an empty city the cache check above never matches.
                if (city.isNotEmpty()) {
                    putPreference(WeatherSettingsKeys.INSTANCE.cityGetWeather, city)
                }

                WeatherWidgetProvider.refreshWidgets(context, weatherEntity)
                weatherState.postValue(UiState.Success(weatherEntity))
            } catch (e: Exception) {
                // Only a fixed message is logged, and the exception itself is not passed on.
                logError(message = "Error processing weather")
                weatherState.postValue(UiState.Error("UNKNOWN"))
            }
        }
    }

    /**
     * Displays the interstitial through the same ad manager that loadWeather uses to load it,
     * passing force = false.
     */
    suspend fun showAd(activity: Activity, adId: String) {
        adMobManager.showInterstitialAd(
            activity = activity,
            id = adId,
            force = false
        )
    }
}
