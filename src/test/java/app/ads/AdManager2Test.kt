package app.ads

import android.os.Looper
import app.preferences.AppPreferences
import app.preferences.writePreference
import app.state.UiState
import app.util2.TimeUtil
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import android.app.Application
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Native ads load unless the user is premium, past the click limit or without ad consent. */
// A plain Application: the app's own BillingManager, connected at start, would race the test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManager2Test {
    private val context = RuntimeEnvironment.getApplication()
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    @Before
    fun setUp() {
        remoteConfig.setDefaultsAsync(mapOf("na_ad_language" to "language-unit"))
    }

    @After
    fun restoreConsent() {
        UserMessagingPlatform.getConsentInformation(context).consentStatus = ConsentInformation.NOT_REQUIRED
    }

    private fun loadLanguageAd(): UiState<NativeAdModel>? {
        val manager = AdManager2(context, remoteConfig)
        runBlocking { manager.loadNativeLanguageAd(context) }
        shadowOf(Looper.getMainLooper()).idle()
        return manager.nativeLanguageAdLiveData.value
    }

    @Test
    fun loadsAndReportsTheAd() {
        val state = loadLanguageAd()
        assertEquals("Ad", (state as UiState.Success).data.ad.headline)
        assertTrue(FirebaseAnalytics.getInstance(context).events.any { it.first == "load_na_ad_language_done" })
    }

    @Test
    fun premiumUserGetsNoAd() {
        AppPreferences.setPremium(context, true)
        assertEquals(UiState.Error(""), loadLanguageAd())
    }

    @Test
    fun noAdFromTheSixthClickOn() {
        writePreference(context, AppPreferences.adClicked, TimeUtil.baseClickCount() + 6)
        assertEquals(UiState.Error(""), loadLanguageAd())
    }

    @Test
    fun noAdWithoutConsent() {
        UserMessagingPlatform.getConsentInformation(context).reset()
        assertEquals(UiState.Error(""), loadLanguageAd())
    }
}
