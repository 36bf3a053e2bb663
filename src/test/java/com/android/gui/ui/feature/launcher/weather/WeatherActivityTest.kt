/*
 * Runs WeatherActivity against a local MockWebServer started by WeatherApiServer. The server's URL
 * reaches the app through the "weather.base_url" system property, and AppStart.placeDevice sets
 * the device at LAT, LON. Each test opens the activity and settles until content_layout is
 * visible. It then compares the shown text with a forecast the test fetches from the same server.
 * forecastRequests drains the server's recorded requests and keeps a running count of forecast
 * calls in forecastCalls.
 */
package com.android.gui.ui.feature.launcher.weather

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.writePreference
import app.settings.DegreeFormatPrimary
import app.settings.WeatherSettingsKeys
import com.android.gui.domain.entity.remote.WeatherEntity
import com.android.launcher3.R
import com.google.gson.Gson
import localweather.WeatherApiServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppStart
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The weather screen against the local weather server, opened as the widget's tap opens it, for a
 * device whose last known location is set.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {
    private lateinit var server: MockWebServer
    /**
     * A running total, needed because takeRequest removes each request it returns, so every call
     * of forecastRequests adds to what earlier calls counted.
     */
    private var forecastCalls = 0
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = WeatherApiServer.start()
        // The property needs the started server's URL and must be set before any activity is
        // built; tearDown clears it before shutting the server down.
        System.setProperty("weather.base_url", server.url("/v1/").toString())
        AppStart.placeDevice(LAT, LON)
    }

    @After
    fun tearDown() {
        System.clearProperty("weather.base_url")
        server.shutdown()
    }

    @Test
    fun showsTheForecastTheServerComputedForTheLocation() {
        // Both location permissions are granted; the permission test below shows what happens
        // without them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = openUntilShown()
        val expected = serverForecast()
        assertEquals(expected.location.name, activity.text(R.id.location_name_text))
        // toInt truncates toward zero, so a tempC of 12.7 is expected as "12°C".
        assertEquals("${expected.current.tempC.toInt()}°C", activity.text(R.id.temperature_text))
        assertEquals(expected.forecast.forecastday.size,
            activity.findViewById<RecyclerView>(R.id.recycler_second)!!.adapter!!.itemCount)
    }

    @Test
    fun theUnitSettingShowsFahrenheit() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // This test expects a stored 2 under the degree-format key to show tempF with °F.
        writePreference(app, DegreeFormatPrimary.INSTANCE.degreeFormat, 2)
        val activity = openUntilShown()
        assertEquals("${serverForecast().current.tempF.toInt()}°F", activity.text(R.id.temperature_text))
    }

    @Test
    fun aFailedLoadShowsItsErrorAndClosesTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With the server shut down, the load fails; the screen is expected to finish and toast
        // "UNKNOWN".
        server.shutdown()
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, WeatherActivity.createIntent(app)).setup().get()
        AppStart.settleUntil { activity.isFinishing }
        assertEquals("UNKNOWN", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutLocationPermissionAsksForItInsteadOfAForecast() {
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, WeatherActivity.createIntent(app)).setup().get()
        AppStart.settle(2)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.content_layout)!!.visibility)
        // No forecast.json request reached the server.
        assertEquals(0, forecastRequests())
    }

    @Test
    @Config(shadows = [OneCityGeocoder::class])
    fun theSameCityIsServedFromTheCacheForHalfAnHour() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        openUntilShown()
        assertEquals(1, forecastRequests())
        openUntilShown()
        assertEquals(1, forecastRequests())
        // Backdating timeGetWeather by 31 minutes takes the last fetch past the half-hour window,
        // so the third opening fetches again and the count goes from 1 to 2.
        writePreference(app, WeatherSettingsKeys.INSTANCE.timeGetWeather, System.currentTimeMillis() - 31 * 60_000L)
        openUntilShown()
        assertEquals(2, forecastRequests())
    }

    private fun openUntilShown(): WeatherActivity {
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, WeatherActivity.createIntent(app)).setup().get()
        AppStart.settleUntil(15_000) { activity.findViewById<View>(R.id.content_layout)!!.visibility == View.VISIBLE }
        // The assertion after the wait fails the test if the content never became visible within
        // the limit.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.content_layout)!!.visibility)
        return activity
    }

    /** The forecast requests the server has had so far (the screen's icon requests aside). */
    private fun forecastRequests(): Int {
        while (true) {
            // A zero timeout returns null once no request is waiting, which ends the loop; icon
            // requests are taken and dropped without counting.
            val request = server.takeRequest(0, TimeUnit.MILLISECONDS) ?: return forecastCalls
            if (request.path!!.contains("forecast.json")) forecastCalls++
        }
    }

    private fun serverForecast(): WeatherEntity {
        // This request also hits forecast.json, so a forecastRequests call made after it would
        // count it.
        val url = server.url("/v1/forecast.json?key=test&q=$LAT,$LON&days=7")
        val body = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        return Gson().fromJson(body, WeatherEntity::class.java)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private companion object {
        const val LAT = 48.85
        const val LON = 2.35
    }
}

/** A geocoder that places every location in one city. */
@Implements(Geocoder::class)
class OneCityGeocoder {
    /**
     * Replaces Geocoder.getFromLocation while the shadow is active: the coordinates and maxResults
     * are ignored, and it returns one US-locale Address whose locality is "Paris".
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply { locality = "Paris" })
}
