/*
 * Shows a full-screen weather screen for the device's location, once location permission is in
 * place and location services are on. Each resume checks the fine-location permission and then
 * asks for it, shows a rationale dialog, or asks the view model to load weather. The view model's
 * ad-state LiveData drives the rest. A loaded state binds a WeatherEntity into the views and swaps
 * the loading layout for the content. A failed state shows a toast and closes the screen. Two
 * lazily built confirm dialogs send the user to app settings or location settings, or close the
 * screen.
 */
package com.brisalor.mobile.presentation.feature.weather

import analytics.AppFirebaseAnalytics
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.brisalor.mobile.databinding.ActivityWeatherBinding
import com.brisalor.mobile.domain.entity.WeatherEntity
import com.brisalor.view.dialog.ConfirmDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlinx.coroutines.delay
import resource.AppStringResources
import startup.LifecycleHelper
import state.AdState
import util.LocationUtils
import util.SettingsNavigator
import util.hasPermission
import weather.DailyAdapter
import weather.HourlyAdapter
import weather.WeatherBackgrounds
import weather.WeatherViewModel

class WeatherActivity : BaseBindingActivity<ActivityWeatherBinding>(ActivityWeatherBinding::inflate) {

    private val viewModel: WeatherViewModel by viewModels()
    /**
     * Injected field, so it must be set before onCreate logs the open event, or Kotlin throws for
     * an uninitialized lateinit.
     */
    @Inject
    lateinit var appFirebaseAnalytics: AppFirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the helper is installed ahead of the base activity's
        // setup.
        LifecycleHelper.instance.install(this)
        super.onCreate(savedInstanceState)

        appFirebaseAnalytics.logEvent("open_weather_screen")

        // These flags lay content out behind the status and navigation bars, and the next two
        // lines make those bars transparent so the background shows through.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.navigationBarColor = Color.TRANSPARENT
        window.statusBarColor = Color.TRANSPARENT
        // Keeps the orientation from following the rotation sensor.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR

        // Back simply finishes this activity, whatever the loading state.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        viewModel.adStates().observe(this) { state -> handleWeatherState(state) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from either settings screen checks the permission
        // again. The isAdded guard stops a second copy of the dialog on repeated resumes.
        when {
            !hasPermission(ACCESS_FINE_LOCATION) -> {
                when {
                    shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION) ||
                            shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION) -> {
                        if (!permissionDialog.isAdded) {
                            permissionDialog.show(supportFragmentManager, "requestLocationPermission")
                        }
                    }
                    else -> {
                        permissionLauncher.launch(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
                    }
                }
            }
            else -> {
                viewModel.loadWeather(this)
            }
        }
    }

    /**
     * Assumes forecastday has at least one entry, because today's hours, min/max and astro values
     * all come from index 0.
     */
    private fun bindWeatherData(item: WeatherEntity) {
        val binding = viewBinding

        val forecasts = item.forecast.forecastday
        val hours = forecasts[0].hour

        binding.hourlyRecycler.adapter = HourlyAdapter(this, hours.toList(),item.degreeFormat)
        binding.dailyRecycler.adapter = DailyAdapter(this, forecasts,item.degreeFormat)

        val current = item.current
        val loc = item.location

        binding.locationName.text = loc.name
        binding.conditionText.text = current.condition.text

        // The icon value gets "http:" added in front, so it has to be a path without a scheme for
        // Glide to load it.
        Glide.with(this)
            .load("http:" + current.condition.icon)
            .into(binding.icon)

        // A parse failure is only printed, which leaves the date and updated labels with their
        // earlier text while the rest still binds.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            val locTime = inputFormat.parse(loc.localtime)
            val updated = inputFormat.parse(current.lastUpdated)

            binding.dateText.text = SimpleDateFormat("EEE, dd MMMM ").format(locTime)
            binding.updatedText.text =
                "Updated " + SimpleDateFormat("dd/MM HH:mm").format(updated)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // A degreeFormat of 1 means Celsius and any other value means Fahrenheit. toInt truncates
        // toward zero, so a tempC of 21.7 shows "21°C" and -0.6 shows "0°C".
        if (item.degreeFormat == 1){
            binding.tempText.text = "${current.tempC.toInt()}°C"
            binding.minMaxText.text =
                "${forecasts[0].day.mintempC.toInt()}°C/${forecasts[0].day.maxtempC.toInt()}°C Feels like ${current.feelslikeC.toInt()}°C"
        }else{
            binding.tempText.text = "${current.tempF.toInt()}°F"
            binding.minMaxText.text =
                "${forecasts[0].day.mintempF.toInt()}°F/${forecasts[0].day.maxtempF.toInt()}°F Feels like ${current.feelslikeF.toInt()}°F"
        }

        binding.humidityText.text = "${current.humidity}%"
        binding.pressureText.text = "${current.pressureMb} mb"
        binding.windSpeedText.text = "${current.windKph} kph"
        binding.windDirText.text = current.windDir
        binding.precipText.text = "${current.precipMm} mm"
        binding.visText.text = "${current.visKm} km"
        binding.uvText.text = "${current.uv}"

        binding.sunriseText.text = forecasts[0].astro.sunrise
        binding.sunsetText.text = forecasts[0].astro.sunset
        binding.moonriseText.text = forecasts[0].astro.moonrise
        binding.moonsetText.text = forecasts[0].astro.moonset

        // The day flags count as true only when they equal exactly 1, so any other value shows
        // "No".
        val willRain = if (forecasts[0].day.dailyWillItRain == 1) "Yes" else "No"
        val willSnow = if (forecasts[0].day.dailyWillItSnow == 1) "Yes" else "No"

        binding.willRainText.text = willRain
        binding.willSnowText.text = willSnow
        binding.rainChanceText.text = "${forecasts[0].day.dailyChanceOfRain}%"
        binding.snowChanceText.text = "${forecasts[0].day.dailyChanceOfSnow}%"
    }

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or receiver, start
         * this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(Intent.ACTION_MAIN).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setClass(context, WeatherActivity::class.java)
            }
        }
    }

    private fun handleWeatherState(state: AdState) {
        // States other than loaded and failed fall through, so the loading layout stays visible.
        when {
            state is AdState.AdLoaded -> {
                // Unchecked cast: a loaded state whose data is not a WeatherEntity throws
                // ClassCastException.
                val weather = state.data as WeatherEntity
                viewModel.launch {
                    // loadScreen runs and then a 200 ms delay before binding, so the content
                    // replaces the loading layout only after both have finished.
                    viewModel.loadScreen(activity = this@WeatherActivity, adUnitId = "weather")
                    delay(200L)
                    bindWeatherData(weather)
                    viewBinding.contentLayout.visibility = View.VISIBLE
                    viewBinding.loadingLayout.visibility = View.GONE
                    val bgRes = WeatherBackgrounds.instance.backgroundFor(code = weather.current.condition.code)
                    viewBinding.backgroundView.setBackgroundResource(bgRes)
                }
            }
            state is AdState.AdFailed -> {
                val errorMessage = state.error
                // Shows the error text and closes the screen, with no retry.
                Toast.makeText(this, "$errorMessage", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    /**
     * Lazy, so getString runs only once the activity can resolve resources, not at construction
     * time.
     */
    private val locationServiceDialog: ConfirmDialog by lazy {
        ConfirmDialog.create(
            getString(AppStringResources.dialogTitle),
            getString(AppStringResources.locationServiceMessage),
            getString(AppStringResources.confirmText),
            getString(AppStringResources.cancelText)
        ).apply {
            // True opens the system location settings through the dialog's own startActivity, and
            // onResume rechecks when the user returns. False closes the screen.
            setConfirmListener { position ->
                if (position){
                    val intent = Intent(ACTION_LOCATION_SOURCE_SETTINGS)
                    this.startActivity(intent)
                }
                else{
                    this@WeatherActivity.finish()
                }
            }
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the activity result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        RequestMultiplePermissions()
    ) { map ->
        // Individual grant results are not inspected; location availability decides the next step.
        if (map.isNotEmpty()) {
            map.forEach { (_, value) ->
            }
        }

        // The result does not decide this branch. Only whether location services are on picks
        // between loading weather and asking the user to enable them.
        if (LocationUtils.isLocationEnabled(this)) {
            viewModel.loadWeather(this@WeatherActivity)
        } else {
            if (!locationServiceDialog.isAdded) {
                locationServiceDialog.show(supportFragmentManager, "requestLocationEnable")
            }
        }
    }
    /**
     * Shown when the system says a rationale is due, meaning the permission was refused before.
     */
    private val permissionDialog: ConfirmDialog by lazy {
        ConfirmDialog.create(
            getString(AppStringResources.dialogTitle),
            getString(AppStringResources.permissionMessage),
            getString(AppStringResources.confirmText),
            getString(AppStringResources.cancelText)
        ).apply {
            setConfirmListener { position -> onPermissionResult(position) }
        }
    }

    /**
     * Confirm sends the user to this app's settings page to grant the permission by hand, and the
     * permission is checked again on resume. Cancel closes the screen.
     */
    private fun onPermissionResult(result: Boolean) {
        if (result) {
            SettingsNavigator.openAppSettings(this)
        } else {
            finish()
        }
    }
}
