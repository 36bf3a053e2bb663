/*
 * Runs a settings dashboard screen where each row either navigates through the injected
 * DashboardController, opens a system screen, or asks the user to pick this app as the default
 * home app. Before that request, the row4 and row9 paths may first bind a gallery widget, using an
 * id from a lazily created AppWidgetHost. If the system needs the user's consent for the bind, the
 * bind result callback goes on to make the default-home request. The two activity-result launchers
 * share pendingBindWidgetId, and a native ad slot follows the shared WallpaperViewModel's ad state
 * and refresh events.
 */
package com.android.gui.ui.feature.settings.dashboard

import android.app.Activity
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.showNativeAd
import app.settings2.IoViewModel
import app.state.UiState
import app.state.isError
import app.state.isLoading
import app.util2.AppInstallChecker
import app.util2.AppLauncher
import app.util2.BuildUtil
import app.util2.DefaultAppsOpener
import app.util2.PermissionUtils
import app.util2.goToHomeScreen
import app.util2.runLogged
import app.util2.showBiometricPrompt
import com.android.gui.ui.feature.launcher.appwidget.GalleryWidgetProvider
import com.android.launcher3.DestinationIds
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.Layouts
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.DashboardFragmentBinding
import com.brisalor.view.dialog.ConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import settings.billing.DashboardController
import wallpaper.WallpaperViewModel

@AndroidEntryPoint
class DashboardFragment : Hilt_DashboardFragment<DashboardFragmentBinding>(DashboardFragmentBinding::inflate) {
    /**
     * Scoped to this fragment; in this screen it is used only to record named events.
     */
    val ioViewModel: IoViewModel by viewModels()
    /**
     * Activity-scoped, so other fragments of the same activity share it; it supplies both the ad
     * manager and the refresh flow.
     */
    val wallpaperViewModel: WallpaperViewModel by activityViewModels()
    /**
     * markLeaving is called right before each default-home launch, and navigate is called with a
     * destination id for the plain rows.
     */
    @Inject
    lateinit var listener: DashboardController

    /**
     * Registered as a field initializer, so it exists before the fragment is started. The callback
     * decides which event to log by asking PermissionUtils again, not by reading the result code.
     */
    private val defaultHomeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (PermissionUtils.isDefaultLauncher(requireContext())) {
            ioViewModel.logEvent("open_default_home_done")
        } else {
            ioViewModel.logEvent("try_launcher")
        }
    }

    private val widgetBindLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK && pendingBindWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // A refused or cancelled consent leaves the allocated id unbound, so it goes back to
            // the host. The INVALID check skips results that arrive when no id is pending.
            appWidgetHost.deleteAppWidgetId(pendingBindWidgetId)
        }
        // Reset on every result, so a later result cannot delete the same id a second time.
        pendingBindWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        // The default-home request follows whether or not the bind succeeded, just as the click
        // handlers make it when ensureGalleryWidgetBound returns true.
        ioViewModel.logEvent("open_default_home")
        runLogged {
            listener.markLeaving()
            defaultHomeLauncher.launch(PermissionUtils.defaultHomeIntent(requireContext()))
        }
    }

    /**
     * Kept as its own delegate so onDestroy can test isInitialized without creating a host.
     */
    private val appWidgetHostDelegate = lazy {
        // Created on first use inside ensureGalleryWidgetBound and set listening right away.
        AppWidgetHost(requireActivity(), 1024).apply { startListening() }
    }
    private val appWidgetHost by appWidgetHostDelegate

    /**
     * Holds the id allocated while the bind consent screen is open, and INVALID_APPWIDGET_ID
     * otherwise.
     */
    private var pendingBindWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    // Returns false when the user first has to allow binding the widget; the bind result continues the flow.
    fun ensureGalleryWidgetBound(): Boolean {
        // With the preference off there is nothing to bind, and the caller goes ahead at once.
        if (!LauncherPrefs.ADD_GALLERY_WIDGET.get(requireContext())) {
            return true
        }

        val provider = ComponentName(requireContext(), GalleryWidgetProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(requireContext())
        // Any existing instance of this provider counts as bound, so no second widget is
        // allocated.
        if (appWidgetManager.getAppWidgetIds(provider).isNotEmpty()) {
            return true
        }
        val appWidgetId = appWidgetHost.allocateAppWidgetId()

        // Returns true with no UI when the app may already bind widgets; otherwise the user must
        // be asked.
        val allowed = appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, provider)
        if (!allowed) {
            // Stored before the launch so widgetBindLauncher knows which id to delete if consent
            // is refused.
            pendingBindWidgetId = appWidgetId
            Intent(AppWidgetManager.ACTION_APPWIDGET_BIND).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider)
            }.also { widgetBindLauncher.launch(it) }
            // False tells the caller to skip its own default-home launch, because
            // widgetBindLauncher will make it.
            return false
        }
        return true
    }

    override fun initObservers() {
        wallpaperViewModel.adMobManager.nativeHomeAdLiveData.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Success) {
                state.data?.let { adModel ->
                    requireActivity().showNativeAd(adModel.ad, binding.adLayout, Layouts.nativeAdDashboard)
                }
            }
            // Tracks the toolbar spinner from the same state as the ad. For Loading the spinner is
            // shown and adLayout stays visible; for Error both hide; for Success with data the ad
            // is rendered into adLayout.
            binding.toolbar.adLoading.isVisible = state.isLoading()
            // The layout hides only when isError() is true, not while loading.
            binding.adLayout.isVisible = !state.isError()
        }
        launchWhenStarted {
            // collectLatest drops handling of an older event when a newer one arrives; only a
            // value of 1 reloads the ad, and other values are ignored.
            wallpaperViewModel.refreshFlow.collectLatest { event ->
                if (event == 1) {
                    wallpaperViewModel.adMobManager.loadNativeHomeAdAsync(requireActivity())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs each time the view is set up and can only clear IS_DEFAULT_LAUNCHER; nothing
            // here sets it back to true.
            if (!PermissionUtils.isDefaultLauncher(requireContext())) {
                LauncherPrefs.get(requireContext()).put(LauncherPrefs.IS_DEFAULT_LAUNCHER, false)
            }
        }
    }

    override fun initListeners() {
        // When already the default, this opens the default-apps settings; otherwise it runs the
        // widget check before asking for default home.
        binding.row4.setOnClickListener {
            if (PermissionUtils.isDefaultLauncher(requireContext())) {
                DefaultAppsOpener.open(requireActivity())
            } else {
                // False means the bind consent screen is open and its result will make the
                // request, so nothing more happens here.
                if (ensureGalleryWidgetBound()) {
                    ioViewModel.logEvent("open_default_home")
                    runLogged {
                        listener.markLeaving()
                        defaultHomeLauncher.launch(PermissionUtils.defaultHomeIntent(requireContext()))
                    }
                }
            }
        }
        binding.row6.setOnClickListener {
            listener.navigate(DestinationIds.row6Destination)
        }
        // Same split as row4, except that when already the default it leaves for the home screen.
        binding.row9.setOnClickListener {
            if (PermissionUtils.isDefaultLauncher(requireContext())) {
                listener.markLeaving()
                requireActivity().goToHomeScreen()
            }else{
                if (ensureGalleryWidgetBound()) {
                    ioViewModel.logEvent("open_default_home")
                    runLogged {
                        listener.markLeaving()
                        defaultHomeLauncher.launch(PermissionUtils.defaultHomeIntent(requireContext()))
                    }
                }
            }
        }
        binding.row5.setOnClickListener {
            listener.navigate(DestinationIds.row5Destination)
        }
        binding.row3.setOnClickListener {
            // This destination needs the default launcher; unlike row4 and row9, this path skips
            // ensureGalleryWidgetBound.
            if (PermissionUtils.isDefaultLauncher(requireContext())) {
                listener.navigate(DestinationIds.row3Destination)
            } else {
                val dialog = ConfirmDialog.newInstance(
                    getString(StringRes.setDefaultLauncherTitle),
                    getString(StringRes.setDefaultLauncherMessage),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                )
                // Cancel does nothing. After a successful switch the destination is not opened, so
                // the user must tap the row again.
                dialog.setCallback { result ->
                    if (result) {
                        listener.markLeaving()
                        defaultHomeLauncher.launch(PermissionUtils.defaultHomeIntent(dialog.requireContext()))
                    }
                }
                dialog.show(childFragmentManager, "")
            }
        }
        binding.row12.setOnClickListener {
            listener.navigate(DestinationIds.row12Destination)
        }
        binding.row2.setOnClickListener {
            listener.navigate(DestinationIds.row2Destination)
        }
        binding.firstRow.setOnClickListener {
            AppLauncher.launch(requireContext())
        }
        binding.row7.setOnClickListener {
            AppInstallChecker.openAppSettings(requireContext())
        }
        binding.row8.setOnClickListener {
            AppLauncher.launchAlternate(requireContext())
        }
        binding.row11.setOnClickListener {
            listener.navigate(DestinationIds.row11Destination)
        }
        binding.row13.setOnClickListener {
            listener.navigate(DestinationIds.row13Destination)
        }
        // The graph's donate screen has no row of the binding's own; its row is found by id.
        binding.root.findViewById<android.view.View>(com.android.launcher3.R.id.settings_row_donate).setOnClickListener {
            listener.navigate(com.android.launcher3.R.id.donate_destination)
        }

        // Two gates apply in order: the app must be the default launcher, then the device must be
        // able to authenticate.
        binding.row10.setOnClickListener {
            if (PermissionUtils.isDefaultLauncher(requireContext())) {
                // Navigation happens only when the prompt reports success.
                if (BuildUtil.canAuthenticate(requireContext())) {
                    requireActivity().showBiometricPrompt(
                        title = getString(StringRes.lockTitle),
                        message = getString(StringRes.lockSubtitle),
                    ){ result ->
                        if(result){
                            listener.navigate(DestinationIds.row10Destination)
                        }
                    }
                }else{
                    // With no screen lock set up, the user is offered the security settings
                    // instead of navigating.
                    val dialog = ConfirmDialog.newInstance(
                        getString(StringRes.lockTitle),
                        getString(StringRes.noScreenLockMessage),
                        getString(StringRes.openSettings),
                        getString(StringRes.dismissLabel),
                    )
                    dialog.setCallback { result ->
                        if (result) {
                            dialog.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                        }
                    }
                    dialog.show(childFragmentManager, "")
                }
            } else {
                // Same default-launcher confirmation as row3.
                val dialog = ConfirmDialog.newInstance(
                    getString(StringRes.setDefaultLauncherTitle),
                    getString(StringRes.setDefaultLauncherMessage),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                )
                dialog.setCallback { result ->
                    if (result) {
                        listener.markLeaving()
                        defaultHomeLauncher.launch(PermissionUtils.defaultHomeIntent(dialog.requireContext()))
                    }
                }
                dialog.show(childFragmentManager, "")
            }
        }
    }

    override fun initViews() {
        binding.switchRow.appBarLayout.setUpElevation(binding.nestedScrollView, binding.switchRow.titleCollapse, true)
    }

    /**
     * Stops the host only if it was created, so a screen that never bound a widget doesn't build a
     * host just to stop it.
     */
    override fun onDestroy() {
        if (appWidgetHostDelegate.isInitialized()) {
            appWidgetHost.stopListening()
        }
        super.onDestroy()
    }
}
