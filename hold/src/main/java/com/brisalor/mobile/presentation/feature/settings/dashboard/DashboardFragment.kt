/*
 * Hosts the settings dashboard. It connects each settings button to navigation, external links or
 * confirmation dialogs, and most branches depend on whether DefaultHomeHelper.isDefaultHome
 * reports true. Every "make default home" path ends in homeSettingsLauncher. Its result callback
 * checks the default-home status again and, if it is still unset, asks the activity-scoped view
 * model to show an interstitial ad. observeState ties the shared ad state to the native ad
 * container and its loading indicator, and it reacts to launcherState. The back handler either
 * prompts the user or sends the task to the background, depending on the same default-home check.
 */
package com.brisalor.mobile.presentation.feature.settings.dashboard

import C4.DefaultAppViewModel
import I3.ActionRunner
import I3.BundleUtils
import I3.DefaultHomeHelper
import I3.EnvironmentChecker
import I3.PermissionDialogs
import I3.StoreLinks
import I3.WebLinks
import K3.AdState
import K3.AdUtils
import M3.AppStringResources
import M3.IdRes
import M3.LayoutRes
import S3.DashboardFragmentBinding
import a4.AppIconListener
import android.content.Intent
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.brisalor.mobile.presentation.LauncherActivity
import com.brisalor.view.dialog.ConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import r3.AdLoader
import r3.NativeAdWrapper
import s3.AppFirebaseAnalytics
import w4.AppLockViewModel

@AndroidEntryPoint
class DashboardFragment : Hilt_DashboardFragment<DashboardFragmentBinding>(DashboardFragmentBinding::inflate) {

    @Inject
    lateinit var appFirebaseAnalytics: AppFirebaseAnalytics
    @Inject
    lateinit var adHelper: AppIconListener
    private val defaultAppViewModel: DefaultAppViewModel by viewModels()
    /**
     * Scoped to the host activity, so adState and launcherState are shared with anything else in
     * that activity that uses this view model.
     */
    val dashboardViewModel: AppLockViewModel by activityViewModels()
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The result code is ignored, and the outcome is judged by querying
     * the default-home status again.
     */
    private val homeSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        if (DefaultHomeHelper.isDefaultHome(requireContext())) {
            appFirebaseAnalytics.logEvent("open_default_home_done")
        } else {
            appFirebaseAnalytics.logEvent("try_launcher")
            // The interstitial request reuses the analytics event name as its tag.
            dashboardViewModel.showInterstitialAd(requireActivity(), "try_launcher")
        }

    }
    private val ignoredResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    override fun observeState() {
        // The observer is bound to the fragment's own lifecycle. When the state is AdLoaded, the
        // value is cast to NativeAdWrapper and rendered. A null value skips rendering, but the two
        // visibility updates below still run.
        dashboardViewModel.adState.observe(this){adState->
            if (adState is AdState.AdLoaded) {
                (adState.value as NativeAdWrapper?)?.let { AdLoader.showNativeAd(requireActivity(), it.nativeAd, binding.adLayout, LayoutRes.nativeAdLayout) }
            }

            // Both visibility flags are recomputed on every emission, so the spinner and the ad
            // container follow each state change, not only AdLoaded.
            val isAdLoading = AdUtils.isLoading(adState)
            binding.adLoadingLayout.adLoading.isVisible = isAdLoading

            binding.adLayout.isVisible = !AdUtils.isHidden(adState)

        }
        // collectLatest cancels the previous block when a new value arrives. Only the value 1
        // calls handleLauncherState, and any other value is ignored.
        launchCollect {
            dashboardViewModel.launcherState.collectLatest {
                if (it == 1) {
                    dashboardViewModel.handleLauncherState(requireActivity())
                }
            }
        }

    }

    override fun setupClickListeners() {
        binding.apply {
            // When this app is already the default home, the button opens the home settings
            // directly. Otherwise it logs the attempt and launches the home intent inside
            // ActionRunner.run, and the result is handled by the homeSettingsLauncher callback.
            homeSettingsButton.setOnClickListener {
                if (DefaultHomeHelper.isDefaultHome(requireContext())) {
                    BundleUtils.openHomeSettings(requireActivity())
                } else {
                    appFirebaseAnalytics.logEvent("open_default_home")
                    ActionRunner.run {
                        homeSettingsLauncher.launch(DefaultHomeHelper.createHomeIntent(requireContext()))
                    }
                }
            }

            displaySettingsButton.setOnClickListener {
                navigate(IdRes.displaySettings)
            }

            defaultHomeButton.setOnClickListener {
                if (DefaultHomeHelper.isDefaultHome(requireContext())) {
                    navigate(IdRes.homeSettings)
                } else {
                    // Shown only when this app is not the default home. Cancelling does nothing,
                    // and confirming launches the home intent using the dialog's context.
                    val dialog = ConfirmDialog.create(
                        title = getString(AppStringResources.defaultHomeTitle),
                        message = getString(AppStringResources.defaultHomeMessage),
                        confirmText = getString(android.R.string.ok),
                        cancelText = getString(android.R.string.cancel)
                    )
                    dialog.setConfirmListener { confirmed ->
                        if (confirmed) {
                            homeSettingsLauncher.launch(DefaultHomeHelper.createHomeIntent(dialog.requireContext()))
                        }
                    }
                    dialog.show(childFragmentManager, "")
                }
            }

            privacyButton.setOnClickListener {
                navigate(IdRes.privacySettings)
            }

            aboutButton.setOnClickListener {
                navigate(IdRes.about)
            }

            webPageButton.setOnClickListener {
                WebLinks.openWebPage(requireContext())
            }

            storeButton.setOnClickListener {
                StoreLinks.openStore(requireContext())
            }

            urlButton.setOnClickListener {
                WebLinks.openUrl(requireContext())
            }

            notificationButton.setOnClickListener {
                navigate(IdRes.notifications)
            }

            soundButton.setOnClickListener {
                navigate(IdRes.sound)
            }

            // There are three cases. If this app is the default home and
            // EnvironmentChecker.isSupported is true, a permission dialog leads to the home-screen
            // destination only on a true answer. If it is the default home but that check fails, a
            // confirmation opens the system security settings. If it is not the default home, the
            // same prompt as defaultHomeButton is shown.
            changeDefaultHomeButton.setOnClickListener {
                if (DefaultHomeHelper.isDefaultHome(requireContext())) {
                    if (EnvironmentChecker.isSupported(requireContext())) {
                        PermissionDialogs.show(
                            requireActivity(),
                            title = getString(AppStringResources.changeHomeTitle),
                            message = getString(AppStringResources.changeHomeMessage),
                        ) {
                            if (it) {
                                navigate(IdRes.homeScreen)
                            }
                        }
                    } else {
                        val dialog = ConfirmDialog.create(
                            title = getString(AppStringResources.changeHomeTitle),
                            message = getString(AppStringResources.changeHomeConfirmMessage),
                            confirmText = getString(AppStringResources.ok),
                            cancelText = getString(AppStringResources.cancel)
                        )
                        dialog.setConfirmListener { confirmed ->
                            if (confirmed) {
                                // Started from the dialog fragment, so the dialog must still be
                                // attached when the confirm callback runs.
                                dialog.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                            }
                        }
                        dialog.show(childFragmentManager, "")
                    }
                } else {
                    val dialog = ConfirmDialog.create(
                        title = getString(AppStringResources.defaultHomeTitle),
                        message = getString(AppStringResources.defaultHomeMessage),
                        confirmText = getString(android.R.string.ok),
                        cancelText = getString(android.R.string.cancel)
                    )
                    dialog.setConfirmListener { confirmed ->
                        if (confirmed) {
                            homeSettingsLauncher.launch(DefaultHomeHelper.createHomeIntent(dialog.requireContext()))
                        }
                    }
                    dialog.show(childFragmentManager, "")
                }
            }
        }
    }

    override fun setupBackHandler(){
        // Registered with the fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed. Because it is created enabled, it takes every back press while
        // active, and back never pops this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this,object:OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if (!DefaultHomeHelper.isDefaultHome(requireContext())) {
                    val dialog = ConfirmDialog.create(
                        title = getString(AppStringResources.exitTitle),
                        message = getString(AppStringResources.exitMessage),
                        confirmText = getString(AppStringResources.ok),
                        cancelText = getString(AppStringResources.exitCancel)
                    )
                    // Confirming logs the event and opens LauncherActivity. Cancelling sends the
                    // whole task to the background instead of closing it.
                    dialog.setConfirmListener { confirmed ->
                        if (confirmed) {
                            appFirebaseAnalytics.logEvent("try_launcher_back")
                            dialog.startActivity(
                                LauncherActivity.createIntent(dialog.requireContext())
                            )
                        } else {
                            dialog.requireActivity().moveTaskToBack(true)
                        }
                    }
                    dialog.show(childFragmentManager, "ConfirmDialog")
                } else {
                    // If this app is already the default home, back never finishes the activity.
                    // moveTaskToBack(true) sends the task to the background whatever its position
                    // in the task.
                    requireActivity().moveTaskToBack(true)
                }
            }

        })
        // Passes the nested scroll view and toolbar to setupAppBar with isEnabled set to true.
        binding.appBar.appBarLayout.setupAppBar(
            binding.nestedScrollView,
            binding.appBar.toolbar,
            isEnabled = true
        )

    }
}
