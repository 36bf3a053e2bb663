/*
 * Walks the user through making this app the default home screen, optionally binding a gallery
 * widget first. A tap on the title text may open the system widget-bind dialog and then always
 * opens the home chooser, while a tap on the underlined subtitle skips straight ahead. When the
 * home chooser returns, the app checks whether it is now the default launcher. If so, it logs the
 * event and moves to the next destination; if not, it only logs the attempt.
 */
package com.android.gui.ui.feature.settings.choose

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Paint
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import app.ads.AdManager2
import com.android.gui.ui.feature.launcher.appwidget.GalleryWidgetProvider
import com.android.launcher3.Destination
import com.android.launcher3.LauncherPrefs
import settings.billing.DashboardController
import dagger.hilt.android.AndroidEntryPoint
import databinding.ChooseDefaultFragmentBinding
import javax.inject.Inject
import app.util2.PermissionUtils
import app.util2.runLogged
import wallpaper.WallpaperViewModel

@AndroidEntryPoint
class ChooseDefaultFragment : Hilt_ChooseDefaultFragment<ChooseDefaultFragmentBinding>(
    ChooseDefaultFragmentBinding::inflate
) {

    @Inject
    lateinit var listener: DashboardController

    @Inject
    lateinit var settingsStore: AdManager2

    private val viewModel: WallpaperViewModel by activityViewModels()
    /**
     * The result code is ignored; default-launcher status is checked again instead, so the step
     * only advances if the user actually picked this app.
     */
    private val homeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        if (PermissionUtils.isDefaultLauncher(requireContext())) {
            viewModel.logEvent("open_default_home_done")
            listener.navigate(Destination.NEXT)
        } else {
            viewModel.logEvent("try_launcher")
        }
    }

    /**
     * Lazy, so the host is only created and starts listening the first time a widget id is needed.
     */
    private val appWidgetHost: AppWidgetHost by lazy { createAppWidgetHost() }
    /**
     * Runs whether the user allowed or denied the binding, so the home chooser follows the bind
     * dialog either way.
     */
    private val bindWidgetLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.logEvent("open_default_home")
        runLogged {
            listener.markLeaving()
            homeLauncher.launch(PermissionUtils.defaultHomeIntent(requireContext()))
        }

    }

    private fun createAppWidgetHost(): AppWidgetHost {
        return AppWidgetHost(requireActivity(), 1024).apply {
            startListening()
        }
    }

    override fun initViews() {
        super.initViews()

        with(binding.titleText) {
            setOnClickListener {
                // When false, the bind dialog is already open and its callback launches the home
                // chooser, so launching here too would open it twice.
                if (!ensureGalleryWidgetBound()) return@setOnClickListener
                viewModel.logEvent("open_default_home")
                runLogged {
                    homeLauncher.launch(PermissionUtils.defaultHomeIntent(requireContext()))
                }
            }
        }

        binding.subtitleText.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                // Skip path: advances without checking the default launcher.
                viewModel.runUI {
                    listener.navigate(Destination.NEXT)
                }
            }
        }
    }

    // Returns false when the user has to allow the widget binding first; the flow then continues in bindWidgetLauncher.
    fun ensureGalleryWidgetBound(): Boolean {
        // With the preference off there is nothing to bind, so the caller proceeds at once.
        if (!LauncherPrefs.ADD_GALLERY_WIDGET.get(requireContext())) return true

        // Each call allocates a fresh id, including repeated taps.
        val appWidgetId = appWidgetHost.allocateAppWidgetId()

        val provider = ComponentName(requireContext(), GalleryWidgetProvider::class.java)
        val boundAllowed = AppWidgetManager.getInstance(requireContext())
            .bindAppWidgetIdIfAllowed(appWidgetId, provider)

        // The system did not allow binding silently, so the id and provider are passed to the
        // system dialog to ask the user.
        if (!boundAllowed) {
            bindWidgetLauncher.launch(Intent(AppWidgetManager.ACTION_APPWIDGET_BIND).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider)
            })

            return false

        }
        return true
    }
}
