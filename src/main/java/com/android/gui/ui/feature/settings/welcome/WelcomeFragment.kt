/*
 * Shows the welcome screen and decides where onboarding goes next. In initViews it collects a
 * boolean state from the activity-scoped WallpaperViewModel. A true value switches the layout to a
 * warning with a loading indicator. A false value runs checkPrerequisites, which reads and clears
 * a stored onboarding flag and asks the injected DashboardController to navigate either to the
 * permission step or to the finish action.
 */
package com.android.gui.ui.feature.settings.welcome

import android.view.View
import androidx.fragment.app.activityViewModels
import com.android.launcher3.ActionCodes
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.WelcomeFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import settings.billing.DashboardController
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import app.preferences.readPreference
import app.preferences.writePreference
import app.settings.WeatherSettingsKeys
import app.util2.isDefaultHomeApp
import wallpaper.WallpaperViewModel

@AndroidEntryPoint
class WelcomeFragment : com.android.gui.ui.feature.settings.welcome.Hilt_WelcomeFragment<WelcomeFragmentBinding>(WelcomeFragmentBinding::inflate)
{
    @Inject
    lateinit var listener: DashboardController

    private val viewModel : WallpaperViewModel by activityViewModels()

    // Leaves the welcome screen once onboarding is done, asking for the permission first if it is still missing
    private fun checkPrerequisites() = viewModel.runUI {
        // When the stored flag is false, the screen finishes at once without checking the home-app
        // status.
        if (!readPreference(requireContext(), WeatherSettingsKeys.INSTANCE.onBoardingFlowDs))
            finishWithResult()
        else if (!requireContext().isDefaultHomeApp())
            listener.navigate(ActionCodes.PERMISSION)
        else {
            // The flag is cleared only after the home-app check passes, so a later false emission
            // finishes through the first branch.
            writePreference(requireContext(), WeatherSettingsKeys.INSTANCE.onBoardingFlowDs,false)
            finishWithResult()
        }
    }

    fun finishWithResult() = listener.navigate(ActionCodes.FINISH)

    override fun initViews()
    {
        super.initViews()
        launchWhenStarted {
            // collectLatest cancels any unfinished handling of an earlier value when a new one
            // arrives.
            viewModel.wallpaperStateFlow.collectLatest {
                if (it)
                {
                    // Nothing here restores these views if a false value follows.
                    binding.welcomeWarningContainer.visibility = View.VISIBLE
                    binding.loadingView.visibility = View.VISIBLE
                    binding.actionOK.visibility = View.GONE
                    binding.privacyPolicy.visibility = View.GONE
                    binding.actionText.text = getString(StringRes.WELCOME_WARNING)
                }
                else
                    checkPrerequisites()
            }
        }
        viewModel.runStartupChecks(requireActivity())
    }

    companion object
}
