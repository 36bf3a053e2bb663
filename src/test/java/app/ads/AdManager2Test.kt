/*
 * Tests AdManager2's native language ad on a plain Application, then runs the whole app to watch
 * the banner, native and interstitial ads on its screens. loadLanguageAd builds a fresh manager
 * for each call and waits for loadNativeLanguageAd. It then drains the main looper and returns the
 * state the manager published to its LiveData. Each refusal case (premium, too many clicks, no
 * consent) expects UiState.Error with an empty message. Setup gives the language ad's Remote
 * Config key a default, and teardown puts consent back to NOT_REQUIRED so a test that resets
 * consent does not carry over into later ones.
 */
package app.ads

import android.Manifest
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import app.preferences.AppPreferences
import app.preferences.writePreference
import app.state.UiState
import app.settings.WeatherSettingsKeys
import app.util2.TimeUtil
import com.android.billingclient.api.StandInPurchases
import com.android.gui.MobileApp
import com.android.gui.ui.feature.launcher.weather.WeatherActivity
import com.android.gui.ui.feature.settings.current
import com.android.gui.ui.feature.settings.dashboard.DashboardFragment
import com.android.gui.ui.feature.settings.holdHomeRole
import com.android.gui.ui.feature.settings.startSettings
import com.android.launcher3.R
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import localweather.WeatherApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import android.app.Application
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.AppStart.settleUntil

/** Native ads load unless the user is premium, past the click limit or without ad consent. */
// A plain Application: the app's own BillingManager, connected at start, would race the test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManager2Test {
    private val context = RuntimeEnvironment.getApplication()
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    @Before
    fun setUp() {
        // No config is fetched in a test, so the value read for "na_ad_language" is this default.
        remoteConfig.setDefaultsAsync(mapOf("na_ad_language" to "language-unit"))
    }

    @After
    fun restoreConsent() {
        // Consent information outlives a single test, so it is restored even when the test that
        // reset it fails.
        UserMessagingPlatform.getConsentInformation(context).consentStatus = ConsentInformation.NOT_REQUIRED
    }

    private fun loadLanguageAd(): UiState<NativeAdModel>? {
        val manager = AdManager2(context, remoteConfig)
        runBlocking { manager.loadNativeLanguageAd(context) }
        // The result may be posted to the main looper. Idling the looper lets the LiveData value
        // settle before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return manager.nativeLanguageAdLiveData.value
    }

    @Test
    fun loadsAndReportsTheAd() {
        val state = loadLanguageAd()
        assertEquals("Ad", (state as UiState.Success).data.ad.headline)
        // Besides the Success state holding an ad with headline "Ad", analytics must have logged
        // the load's done event.
        assertTrue(FirebaseAnalytics.getInstance(context).events.any { it.first == "load_na_ad_language_done" })
    }

    @Test
    fun premiumUserGetsNoAd() {
        AppPreferences.setPremium(context, true)
        // The premium flag alone stops the load, so the state is Error with an empty message
        // rather than Success.
        assertEquals(UiState.Error(""), loadLanguageAd())
    }

    @Test
    fun noAdFromTheSixthClickOn() {
        // Six clicks past TimeUtil.baseClickCount() is already past the limit, so the load is
        // refused.
        writePreference(context, AppPreferences.adClicked, TimeUtil.baseClickCount() + 6)
        assertEquals(UiState.Error(""), loadLanguageAd())
    }

    @Test
    fun noAdWithoutConsent() {
        // reset() leaves consent without a granted status, and the manager then loads nothing.
        UserMessagingPlatform.getConsentInformation(context).reset()
        assertEquals(UiState.Error(""), loadLanguageAd())
    }

    /**
     * As the app starts for a returning user in a country: the settings' banner and the dashboard's
     * native ad show, the weather screen's interstitial shows within its time and count limits, and a
     * purchase takes the ads away. Its own config: the app's graph and Remote Config defaults.
     */
    @Test
    @Config(application = MobileApp::class)
    fun adsShowOnTheAppsScreensUntilPremium() {
        val analytics = FirebaseAnalytics.getInstance(context)
        // Events logged before this test are skipped, so events() lists only names logged from
        // here on.
        val logged = analytics.events.size
        fun events() = analytics.events.drop(logged).map { it.first }
        holdHomeRole()
        writePreference(context, WeatherSettingsKeys.INSTANCE.firstOpenApp, false)
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("fr")
        val settings = startSettings()
        val dashboard = (settings.current() as DashboardFragment).binding
        // Waits until the settings banner container is shown and the dashboard's ad layout holds a
        // view. The next assertion then reads the native ad's headline from that view.
        settleUntil { settings.binding.adContainer.isShown && dashboard.adLayout.childCount > 0 }
        assertEquals("Ad", dashboard.adLayout.findViewById<TextView>(R.id.ad_headline).text)

        val server = WeatherApiServer.start()
        // The weather API reads its base URL from this property. It points at the local weather
        // server and is cleared again before the purchase part.
        System.setProperty("weather.base_url", server.url("/v1/").toString())
        // A device place plus the fine location permission let the weather screen load weather
        // instead of stopping at a location prompt.
        AppStart.placeDevice(48.85, 2.35)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Each call builds a new WeatherActivity and returns only once its content layout is
        // shown, so any interstitial from that open has been logged.
        fun openWeather() = Robolectric.buildActivity(WeatherActivity::class.java, WeatherActivity.createIntent(context)).setup().get()
            .also { w -> settleUntil { w.findViewById<View>(R.id.content_layout)!!.isShown } }
        // Each "weather" event logged since the test began is counted as one interstitial shown on
        // the weather screen.
        fun weatherAds() = events().count { it == "weather" }
        openWeather()
        assertEquals(1, weatherAds())
        // Within in_ad_time (30 minutes) of the last one, no other interstitial is loaded or shown;
        // after it, one is, up to in_ad_count (3) a day.
        openWeather()
        assertEquals(1, weatherAds())
        // Setting the last show time 31 minutes back puts it just past the 30 minute limit, so
        // this open shows the second interstitial.
        AppPreferences.setShowInAdTime(context, System.currentTimeMillis() - 31 * TimeUtil.minuteMillis())
        openWeather()
        assertEquals(2, weatherAds())
        AppPreferences.setShowInAdTime(context, System.currentTimeMillis() - 31 * TimeUtil.minuteMillis())
        // The time limit is passed again, but the day's count is already at 3, so the count limit
        // alone keeps this open from showing one.
        AppPreferences.setShowInAdCount(context, 3)
        openWeather()
        assertEquals(2, weatherAds())
        System.clearProperty("weather.base_url")
        server.shutdown()

        StandInPurchases.add("id_1")
        settings.billingManager.startConnection(settings)
        settleUntil { !settings.binding.adContainer.isShown && !dashboard.adLayout.isShown }
        StandInPurchases.clear()
        // Every ad kind used here logged both its load event and its done event at some point in
        // the run.
        assertTrue(events().containsAll(listOf("load_bn_ad", "load_bn_ad_done", "load_na_home_ad", "load_na_home_ad_done", "load_in_ad", "load_in_ad_done")))
    }
}
