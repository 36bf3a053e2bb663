/*
 * Hosts the settings navigation graph and an adaptive banner ad, and keeps the ad, consent prompt,
 * loading overlay and purchase flag in step with flows from the view models and billing manager.
 * onCreate starts the banner-state collector, locks orientation and binds the billing manager to
 * the lifecycle. It then starts the consent, loading and purchase collectors and the ad-state
 * observer. A zero banner state builds a fresh AdView into the container, and any other value
 * loads a banner into that view after settling earlier ad clicks. Ad listener callbacks post
 * AdState values that handleAdState turns into container and divider visibility.
 */
package com.brisalor.mobile.presentation.feature.settings

import admodel.AdViewModel
import adtracking.AdClickTracker
import analytics.AnalyticsHelper
import applock.AppLockViewModel
import billing.BillingManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.brisalor.mobile.MobileApp
import com.brisalor.mobile.R
import com.brisalor.mobile.databinding.ActivitySettingsBinding
import consent.isConsentRequired
import consent.requestConsent
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import logging.Logger
import premium.PurchaseStore
import startup.ActivityInitializer
import state.AdState
import utils.ActionRunner
import utils.BundleUtils
import utils.TimeUtils

class SettingsActivity :
    BaseSettingsActivity<ActivitySettingsBinding>(ActivitySettingsBinding::inflate) {

    companion object {
        /**
         * NEW_TASK lets a non-activity context start this screen, and SINGLE_TOP reuses an
         * instance already at the top of the task instead of stacking another.
         */
        fun newIntent(context: Context): Intent {
            return Intent(Intent.ACTION_MAIN).apply {

                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                setClass(context, SettingsActivity::class.java)

            }
        }
    }

    @Inject
    lateinit var appFirebaseAnalytics: AnalyticsHelper

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var firebaseAnalytics: AnalyticsHelper

    val settingsViewModel: AppLockViewModel by viewModels()
    /**
     * Resolved from the application's view model store rather than this activity's, so the
     * instance is not scoped to this activity.
     */
    val adViewModel: AdViewModel by lazy {
        ViewModelProvider(
            (applicationContext as MobileApp).getAppViewModelStore(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(AdViewModel::class.java)
    }
    /**
     * Computed once on first use from the width BundleUtils reports, and the orientation lock set
     * in onCreate keeps that current-orientation size in force.
     */
    val adSize: AdSize by lazy {
        val a = BundleUtils.getAdWidth(this)
        val value = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, a)
        value
    }
    /**
     * Stays null until a zero banner state arrives, and while it is null loadAdWhenReady loads
     * nothing.
     */
    private var adView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInitializer.install(this)
        super.onCreate(savedInstanceState)
        // Started before the other collectors, and checkBannerState at the end of
        // observeBillingState prompts the first banner decision.
        observeBillingState()
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        // Paired with removeObserver in onDestroy, so the billing manager stops following this
        // activity's lifecycle once it is destroyed.
        lifecycle.addObserver(billingManager)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navSettingsHostFragment)
                as NavHostFragment
        setupObservers()
        appFirebaseAnalytics.logEvent("open_setting_screen")
        settingsViewModel.attach(this)
        observeAdState()
    }

    override fun onDestroy() {
        ActionRunner.execute {
            adView?.let {
                binding.adContainer.removeView(it)
            }
        }
        // Destroyed after the removal step and then cleared, so later pause or resume calls skip
        // it.
        adView?.apply {
            destroy()
        }
        adView = null
        lifecycle.removeObserver(billingManager)
        super.onDestroy()
    }

    override fun onPause() {
        // The banner is paused before the activity pauses and, in onResume, resumed only after it
        // has resumed.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    private fun setupObservers() {
        observeConsentState()
        observePurchases()
    }

    private fun observeConsentState() {
        launchWhenCreated {
            if (this@SettingsActivity.isConsentRequired()) {
                this@SettingsActivity.requestConsent()
            }
        }

        launchWhenCreated {
            // A true value shows the loading layout and hides the content, and false does the
            // reverse, so exactly one of them is visible.
            settingsViewModel.loadingState().collectLatest { isLoading ->
                binding.loadingLayout.isVisible = isLoading
                binding.contentLayout.isVisible = !isLoading
            }
        }
    }

    private fun observePurchases() {
        launchWhenCreated {
            // A purchase counts when its state is 1 or 2. The flag is stored on every emission, so
            // an empty list writes false, while onPurchased runs only when the flag is true.
            billingManager.purchases().collectLatest { purchases ->
                val isAlreadyPurchased =
                    purchases.any { it.getPurchaseState() == 1 || it.getPurchaseState() == 2 }
                settingsViewModel.launchTask {
                    PurchaseStore.setPurchased(this@SettingsActivity, isAlreadyPurchased)
                }
                if (isAlreadyPurchased)
                    settingsViewModel.onPurchased()
            }
        }
    }

    private fun createAdView(): AdView {
        return AdView(this@SettingsActivity).also { adView ->
            adView.setAdSize(adSize)
            adView.adUnitId = settingsViewModel.bannerAdUnitId()
            // Each callback posts an AdState, which observeAdState routes to handleAdState to show
            // or hide the container.
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    settingsViewModel.adState()
                        .postValue(AdState.AdFailed(adError.message))
                    Logger.Log.log("ad_tag loadBanner FAIL ${adError.message}")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // The stored click time is checked by loadAdWhenReady on a later non-zero
                    // banner state, and posting AdFailed hides the container.
                    AdClickTracker.setClickTime(System.currentTimeMillis())
                    settingsViewModel.adState()
                        .postValue(AdState.AdFailed())
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()

                    firebaseAnalytics.sendEvent("load_bn_ad_done", null)

                    settingsViewModel.adState().postValue(
                        AdState.AdLoaded(true)
                    )
                    settingsViewModel.adLoadedState()
                        .postValue(true)
                    // Clearing the click time here means a click recorded before this load no
                    // longer triggers handleReturn.
                    AdClickTracker.setClickTime(0L)
                    Logger.Log.log("ad_tag loadBanner DONE")
                }
            }
        }
    }

    private fun observeBillingState() {
        launchWhenStarted {
            // Zero replaces any existing child with a new, unloaded AdView, and a later non-zero
            // state is needed to load it because this branch never calls loadBannerAd.
            settingsViewModel.bannerState().collectLatest { purchaseState ->
                if (purchaseState == 0) {
                    adView = createAdView()
                    if (binding.adContainer.childCount != 0)
                        binding.adContainer.removeAllViews()
                    binding.adContainer.addView(adView)
                } else {
                    loadAdWhenReady()
                }
            }
        }
        settingsViewModel.checkBannerState(this@SettingsActivity)
    }

    // Recorded clicks older than three seconds and newer than the day start are handled first,
    // then the banner is loaded into the existing ad view.
    private suspend fun loadAdWhenReady() {
        // Example: a click stored 5000 ms ago is past the 3000 ms limit, so if it also falls after
        // the day start it is handled and reset to zero, while one only 2000 ms old is kept for a
        // later check.
        val delay = 3000L

        val day = TimeUtils.getDayStart()
        if (AdClickTracker.getPendingTime() > 0L &&
            System.currentTimeMillis() - AdClickTracker.getPendingTime() > delay &&
            AdClickTracker.getPendingTime() > day
        ) {
            // Reset right after handling so the same timestamp is not handled twice, and the click
            // time below follows the same rule, so one call can run handleReturn twice.
            AdClickTracker.handleReturn(this)
            AdClickTracker.setPendingTime(0L)
        }

        if (AdClickTracker.getClickTime() > 0L &&
            System.currentTimeMillis() - AdClickTracker.getClickTime() > delay &&
            AdClickTracker.getClickTime() > day
        ) {
            AdClickTracker.handleReturn(this)
            AdClickTracker.setClickTime(0L)
        }
        adView?.let { settingsViewModel.loadBannerAd(this, it) }
    }

    private fun handleAdState(it: AdState) {
        // AdLoaded shows the container and divider, AdFailed with or without a message hides both,
        // and other states leave visibility unchanged.
        if (it is AdState.AdLoaded) {
            val adLoaded = it.loaded
            binding.adContainer.isVisible = true
            binding.adDivider.isVisible = true
        }
        if (it is AdState.AdFailed) {
            val adError = it.message
            binding.adContainer.isVisible = false
            binding.adDivider.isVisible = false
        }
    }

    private fun observeAdState() {
        // Observed with this activity as lifecycle owner, so values posted from listener callbacks
        // reach handleAdState on the main thread only while the activity is at least started.
        settingsViewModel.adState().observe(this, Observer {
            handleAdState(it)
        })
    }
}
