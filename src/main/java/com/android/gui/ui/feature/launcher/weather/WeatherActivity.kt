/*
 * Shows the current weather and forecasts once location permission is held and location services
 * are on. Each resume checks the fine-location permission and then does one of three things: it
 * shows an explanatory dialog that leads to app settings, it asks for both location permissions,
 * or it loads weather through the view model. Loading only goes ahead with location services
 * enabled, and otherwise the user is asked to turn them on. The view model's weather state drives
 * the screen: success binds the entity into two forecast lists and many text fields, and an error
 * shows a toast and closes the activity.
 */
package com.android.gui.ui.feature.launcher.weather

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.android.gui.domain.entity.remote.HourWeatherEntity
import com.android.gui.domain.entity.remote.WeatherEntity
import com.android.launcher3.StringRes
import com.bumptech.glide.Glide
import com.brisalor.view.dialog.ConfirmDialog
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.delay
import setup.ScreenSetup
import app.state.UiState
import app.util2.AppInstallChecker
import app.util2.LocationUtils
import app.util2.PermissionUtils
import app.weather.DailyForecastAdapter
import app.weather.HourlyForecastAdapter
import app.weather.WeatherIconMapper
import app.weather.WeatherViewModel

class WeatherActivity : HiltWeatherActivity(BindingInflater) {
    private val viewModel: WeatherViewModel by viewModels()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; the callback gets a map from each requested permission to whether it
     * was granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsResult(it)
        }

    /**
     * Created on first use and then reused, so the isAdded check sees the same instance that may
     * already be showing. Agreeing opens the system location settings, and declining closes the
     * activity.
     */
    private val locationDialog: ConfirmDialog by lazy {
        ConfirmDialog.newInstance(
            getString(StringRes.dialog_location_title),
            getString(StringRes.dialog_location_enable_message),
            getString(StringRes.dialog_positive),
            getString(StringRes.dialog_negative)
        ).apply {
            setCallback { handleLocationSettingsResult(this, it) }
        }
    }

    /**
     * Agreeing opens this app's settings page, where the permission can be granted by hand;
     * declining closes the activity.
     */
    private val permissionDialog: ConfirmDialog by lazy {
        ConfirmDialog.newInstance(
            getString(StringRes.dialog_location_title),
            getString(StringRes.dialog_location_permission_message),
            getString(StringRes.dialog_positive),
            getString(StringRes.dialog_negative)
        ).apply {
            setCallback { onPermissionDialogResult(it) }
        }
    }

    private fun handleLocationSettingsResult(dialog: ConfirmDialog, result: Boolean) {
        if (result) {
            // When the user comes back from settings, onResume runs again and repeats the location
            // check.
            dialog.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } else {
            finish()
        }
    }

    private fun onPermissionDialogResult(result: Boolean) {
        if (result) {
            AppInstallChecker.openAppSettings(this)
        } else {
            finish()
        }
    }

    /**
     * One denial is enough to close the screen: with fine denied and coarse granted, the loop
     * reaches the fine entry and finishes. An empty map skips the loop and goes straight on to
     * loading.
     */
    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        if (permissions.isNotEmpty()) {
            for (entry in permissions) {
                if (!entry.value) {
                    finish()
                    return
                }
            }
        }
        loadWeatherOrAskForLocation()
    }

    /**
     * If location is off, the enable-location dialog is shown unless it is already attached, so
     * repeated resumes don't stack copies.
     */
    private fun loadWeatherOrAskForLocation() {
        if (LocationUtils.isLocationEnabled(this)) {
            viewModel.loadWeather(this)
            return
        }
        if (!locationDialog.isAdded) {
            locationDialog.show(this@WeatherActivity.supportFragmentManager, "requestLocationEnable")
        }
    }

    /**
     * The hourly list, today's range, the astronomy times and the rain/snow figures all come from
     * the first forecast day; the daily list gets every day.
     */
    private fun bindWeather(weather: WeatherEntity){
        val listHourlyForecast: ArrayList<HourWeatherEntity> =
            weather.forecast.forecastday[0].hour
        val forecastDay = weather.forecast.forecastday[0]
        val adapterHour = HourlyForecastAdapter(this, listHourlyForecast.toMutableList(), weather.degreeFormat)
        binding.recyclerFirst.setAdapter(adapterHour)

        val adapterDay =
            DailyForecastAdapter(this, weather.forecast.forecastday, weather.degreeFormat)
        binding.recyclerSecond.setAdapter(adapterDay)

        val myCurrent = weather.current
        val myLocation = weather.location
        binding.locationNameText.setText(myLocation.name)
        binding.conditionText.setText(myCurrent.condition.text)
        // The condition's icon string is loaded with "http:" put in front of it.
        Glide.with(this).load("http:" + myCurrent.condition.icon)
            .into(binding.imageIcon)

        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var localTime: Date? = null
        var lastUpdated: Date? = null
        // Both timestamps are parsed with the yyyy-MM-dd HH:mm pattern. If either parse fails, the
        // date and last-updated texts keep what they held and the rest of the binding still runs.
        try {
            localTime = dateFormat.parse(myLocation.localtime)
            lastUpdated = dateFormat.parse(myCurrent.lastUpdated)
            val layoutDate = SimpleDateFormat("EEE, dd MMMM ").format(localTime)
            binding.dateText.setText(layoutDate)
            val layoutLastUpdate = SimpleDateFormat("dd/MM HH:mm").format(lastUpdated)
            binding.lastUpdatedText.setText("Updated $layoutLastUpdate")
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // A degree format of 1 selects Celsius and any other value selects Fahrenheit. toInt
        // truncates toward zero, so tempC 21.7, min 12.9, max 23.4 and feels-like 20.6 give "21°C"
        // and "12°C/23°C Feels like 20°C".
        if (weather.degreeFormat == 1) {
            binding.temperatureText.setText(myCurrent.tempC.toInt().toString() + "°C")
            binding.temperatureRangeText.setText(
                forecastDay.day.mintempC.toInt()
                    .toString() + "°C/" + forecastDay.day.maxtempC.toInt() + "°C"
                        + " Feels like " + myCurrent.feelslikeC.toInt() + "°C"
            )
        } else {
            binding.temperatureText.setText(myCurrent.tempF.toInt().toString() + "°F")
            binding.temperatureRangeText.setText(
                forecastDay.day.mintempF.toInt()
                    .toString() + "°F/" + forecastDay.day.maxtempF.toInt() + "°F"
                        + " Feels like " + myCurrent.feelslikeF.toInt() + "°F"
            )
        }
        binding.humidityText.setText(myCurrent.humidity.toString() + "%")
        binding.pressureText.setText(myCurrent.pressureMb.toString() + " mb")
        binding.windSpeedText.setText(myCurrent.windKph.toString() + " kph")
        binding.windDirectionText.setText(myCurrent.windDir)
        binding.precipitationText.setText(myCurrent.precipMm.toString() + " mm")
        binding.visibilityText.setText(myCurrent.visKm.toString() + " km")
        binding.uvText.setText(myCurrent.uv.toString())
        binding.sunriseText.setText(forecastDay.astro.sunrise)
        binding.sunsetText.setText(forecastDay.astro.sunset)
        binding.moonriseText.setText(forecastDay.astro.moonrise)
        binding.moonsetText.setText(forecastDay.astro.moonset)
        // Only a flag equal to 1 shows Yes; any other value shows No.
        var isRain = "No"
        if (forecastDay.day.dailyWillItRain == 1) isRain = "Yes"
        var isSnow = "No"
        if (forecastDay.day.dailyWillItSnow == 1) isSnow = "Yes"
        binding.willItRainText.setText(isRain)
        binding.willItSnowText.setText(isSnow)
        binding.chanceOfRainText.setText(forecastDay.day.dailyChanceOfRain.toString() + "%")
        binding.chanceOfSnowText.setText(forecastDay.day.dailyChanceOfSnow.toString() + "%")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenSetup.install(this)

        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.navigationBarColor = Color.TRANSPARENT
        window.statusBarColor = Color.TRANSPARENT
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
               finish()
            }
        })
        // Observing with the activity as owner delivers states only while it is at least started.
        // States other than success and error change nothing on screen.
        viewModel.weatherState.observe(this) { uiState ->
            when (uiState) {
                is UiState.Success -> {
                    // The payload is cast to WeatherEntity. Inside runUI the ad is requested
                    // first, then after a 200 ms pause the data is bound, the loading layout gives
                    // way to the content layout, and the background is picked from the condition
                    // code.
                    val myWeather = uiState.data as WeatherEntity
                    viewModel.runUI {
                        this.viewModel.showAd(this,"weather")
                        delay(200)
                        bindWeather(myWeather)
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.loadingLayout.visibility = View.GONE
                        binding.frameContainer.setBackgroundResource(
                            WeatherIconMapper.toIconRes(myWeather.current.condition.code)
                        )
                    }
                }

                is UiState.Error -> {
                    Toast.makeText(this, uiState.error, Toast.LENGTH_LONG).show()
                    finish()
                }

                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only fine location decides whether to ask; coarse is checked only for the rationale.
        // Both branches return, so weather loads here only when fine location is already held, and
        // after the system prompt the flow continues in onPermissionsResult.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                if (!permissionDialog.isAdded) {
                    permissionDialog.show(this@WeatherActivity.supportFragmentManager, "requestLocationPermission")
                }
            } else {
                this.permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
                return
            }

            return
        }
        loadWeatherOrAskForLocation()
    }

    companion object {
        /**
         * Creates an intent to launch this activity.
         * @param context The context to use for the intent
         * @return An intent to start WeatherActivity
         */
        fun createIntent(context: Context): Intent = Intent(Intent.ACTION_MAIN, null).apply {
            // NEW_TASK lets the intent be started from a context that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            setClass(context, WeatherActivity::class.java)
        }
    }
}
