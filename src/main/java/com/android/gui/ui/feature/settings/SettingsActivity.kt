/*
 * Runs the settings screen and layers theme, billing and ad handling on top of a base class that
 * supplies the view binding. onCreate starts lifecycle-scoped collectors: theme preference values
 * set the app night mode, purchase updates store the premium flag and clear ads, and a refresh
 * value of 1 attaches a banner and loads banner and interstitial ads. Banner visibility follows
 * the ad manager's LiveData state. The one banner view is paused and resumed with the activity,
 * then removed, destroyed and dropped in onDestroy.
 */
package com.android.gui.ui.feature.settings

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdClickTracker
import app.ads.ConsentHelper
import app.categories.IntentAppMapper
import billing.BillingManager
import com.android.launcher3.R
import com.android.launcher3.databinding.ActivitySettingsBinding
import com.google.android.gms.ads.AdView
import app.injection.SettingsViewModel
import kotlinx.coroutines.flow.collectLatest
import app.preferences.AppPreferences
import app.preferences.preferenceFlowFromContext
import app.review.maybeRequestReview
import app.review.requestReview
import app.state.UiState
import util.AdSizeUtils
import app.util2.runLogged
import wallpaper.WallpaperViewModel

class SettingsActivity :
    HiltSettingsActivity<ActivitySettingsBinding>(ActivitySettingsBinding::inflate) {

    companion object {

        fun createIntent(context: Context): Intent {
            val intent: Intent
            intent = Intent(Intent.ACTION_MAIN, null)
            // NEW_TASK lets callers start this from a non-activity context, and SINGLE_TOP reuses
            // an instance already at the top of the task instead of stacking another.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.setClass(context, SettingsActivity::class.java)
            return intent
        }
    }

    /**
     * Must be assigned before the activity starts, because observeBillingModels reads it when its
     * block first runs.
     */
    lateinit var billingManager: BillingManager

    val mainViewModel: WallpaperViewModel by viewModels()

    /**
     * Taken from the application's ViewModelStore, so one instance is shared beyond this
     * activity's lifetime; the application must implement ViewModelStoreOwner or the cast throws.
     */
    val settingsViewModel: SettingsViewModel by lazy { createSettingsViewModel(this) }
    private val navController: NavController by lazy { findNavController(this) }
    private var adView: AdView? = null

    private fun removeAdView() {
        adView?.let {
            binding.adContainer.removeView(it)
        }
    }

    private fun attachAdView() {
        // Keeps a single banner: later refresh emissions reuse the existing view instead of
        // creating another.
        if (adView != null) return
        val adView = createAdView()
        if (adView != null) {
            this.adView = adView
            val adContainer = binding.adContainer
            // Clears leftover children so the container only ever holds this banner.
            if (adContainer.childCount != 0) {
                binding.adContainer.removeAllViews()
            }
            binding.adContainer.addView(adView)
        }
    }

    private fun initAdConsent() = launchWhenStarted {
        // Once the activity is started, the review flow is requested only when maybeRequestReview
        // returns true.
        if (maybeRequestReview(this@SettingsActivity)) {
            requestReview(this@SettingsActivity)
        }
    }

    private fun observeSubscription() = launchWhenStarted {
        // Each stored theme value is applied as it arrives; collectLatest drops work for a value
        // that is superseded.
        preferenceFlowFromContext(this@SettingsActivity, AppPreferences.getThemeValue())
            .collectLatest { applyTheme(it) }
    }

    private fun observeAdState() {
        mainViewModel.adMobManager.getBannerAdState().observe(this) { state ->
            when (state) {
                is UiState.Success<*> -> {
                    state.data
                    binding.adContainer.visibility = View.VISIBLE
                    binding.adDivider.visibility = View.VISIBLE
                }
                is UiState.Error -> {
                    state.error
                    binding.adContainer.visibility = View.GONE
                    binding.adDivider.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    private fun observeBillingModels() = launchWhenStarted {
        billingManager.purchaseUpdates.collectLatest { orders ->
            // purchase states 1 and 2 count as an active purchase
            val isPremium = orders.any { it.purchaseState == 1 || it.purchaseState == 2 }
            // For example, orders with states 0 and 2 give isPremium true; the flag is stored
            // either way, but ads are only cleared in the premium case.
            mainViewModel.runAsync { AppPreferences.setPremium(this@SettingsActivity, isPremium) }
            if (isPremium) {
                mainViewModel.adMobManager.clearAds()
            }
        }
    }

    private fun createAdView(): AdView? = mainViewModel.adMobManager.bannerAdView(this, AdSizeUtils.getAdSize(this))

    private suspend fun setupAds() {
        // A recorded ad click is handled first, so ads are cleared before any new loads below.
        if (AdClickTracker.resetAndCheckClick()) {
            AdClickTracker.setAdClicked(this)
            mainViewModel.adMobManager.clearAds(true)
        }
        // The banner loads only with consent and an attached view, while the interstitial load
        // below runs regardless.
        if (ConsentHelper.getInstance(this).canRequestAds()) {
            adView?.let { mainViewModel.adMobManager.loadBannerAd(this, it) }
        }
        mainViewModel.adMobManager.loadInterstitialAdAsync(this)
    }

    fun observePurchases() = launchWhenStarted {
        mainViewModel.refreshFlow.collectLatest {
            // Only the value 1 triggers ad setup; any other emission is ignored, and a newer
            // emission cancels a setup still in progress.
            if (it == 1) {
                attachAdView()
                setupAds()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash screen library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        observeSubscription()
        observeBillingModels()
        observeAdState()
        observePurchases()
        initAdConsent()
        mainViewModel.logEvent("open_setting_screen")
        // Every loading-state emission refreshes the shared settings view model.
        launchWhenCreated { mainViewModel.loadingStateFlow.collectLatest { settingsViewModel.refresh() } }
    }

    override fun onDestroy() {
        runLogged { removeAdView() }
        if (ConsentHelper.getInstance(this).canRequestAds()) {
            mainViewModel.adMobManager.clearAds(true)
        }
        adView?.let { it.destroy() }
        // Nulling the field keeps later pause or resume calls from touching a destroyed view.
        adView = null
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

}

/**
 * Throws if the fragment is missing or is not a NavHostFragment.
 */
private fun findNavController(activity: SettingsActivity) = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment).let { it as NavHostFragment }.navController

private fun createSettingsViewModel(activity: SettingsActivity) = ViewModelProvider(activity.application.let { it as ViewModelStoreOwner }.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(SettingsViewModel::class.java)

/** Dark mode for the dark theme mode; the other modes follow the system. */
private fun applyTheme(mode: Int) {
    AppCompatDelegate.setDefaultNightMode(
        if (mode == IntentAppMapper.ThemeMode.DARK.value) AppCompatDelegate.MODE_NIGHT_YES
        else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    )
}
