/*
 * Shows a pager of wallpapers for onboarding, where the user either applies the selected one as
 * the home-screen wallpaper or skips, and both choices end onboarding. Wallpapers come from a view
 * model scoped to the activity, whose LiveData is observed here and handed to the shared adapter.
 * The adapter then scrolls the pager to the requested start page. The set-wallpaper click reads
 * the adapter's current list at the pager's position.
 */
package com.android.gui.ui.feature.settings.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.activityViewModels
import com.android.launcher3.ActionCodes
import com.android.launcher3.R
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.OnboardingWallpaperFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import settings.billing.DashboardController
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pager.PageSpacingDecoration
import pager.WallpaperAdapter
import app.preferences.writePreference
import app.settings.WeatherSettingsKeys
import app.state.UiState
import wallpaper.WallpaperViewModel
import kotlin.math.abs

@AndroidEntryPoint
class OnBoardingWallpaperFragment : Hilt_OnBoardingWallpaperFragment<OnboardingWallpaperFragmentBinding>(OnboardingWallpaperFragmentBinding::inflate) {

    @Inject
    lateinit var listener: DashboardController

    private val viewModel: WallpaperViewModel by activityViewModels()
    /**
     * Lazy, so the pager and the click handler use the same instance and read the same current
     * list.
     */
    private val adapter: WallpaperAdapter by lazy { createAdapter() }

    private fun createAdapter() = WallpaperAdapter()

    /**
     * Writes false to the onboarding preference, shows the finished message and then navigates
     * with FINISH. Both the skip path and the set-wallpaper path call it.
     */
    fun finishOnboarding() {
        viewModel.runUI {
            requireContext().writePreference(key = WeatherSettingsKeys.INSTANCE.onBoardingFlowDs, value = false)
            listener.showMessage(R.string.onboarding_finished)
            listener.navigate(ActionCodes.FINISH)
        }
    }

    private fun onSkipClick(view: View) {
        finishOnboarding()
    }

    private fun onSetWallpaperClick(view: View) {
        viewModel.runAsync {
            // getOrNull gives null when the pager index has no item, for example index 0 before
            // any list arrives, and then no wallpaper is set.
            val currentItem = adapter.currentList.getOrNull(index = binding.viewPager.currentItem)
            if (currentItem != null) {
                WallpaperManager
                    .getInstance(requireContext())
                    .setBitmap(
                        /* bitmap = */ currentItem,
                        /* visibleCropHint = */ null,
                        /* allowBackup = */ true,
                        /* which = */ WallpaperManager.FLAG_SYSTEM
                    )
            }
            // Switches to the main thread for finishOnboarding whatever thread runAsync uses.
            // This runs even when no wallpaper was set, so onboarding still ends.
            withContext(Dispatchers.Main) { finishOnboarding() }
        }
    }

    private fun handleUiState(state: UiState<*>) {
        // Other states are ignored, so the pager keeps whatever list it already has.
        if (state is UiState.Success<*>) {
            // first: the wallpapers to show, second: the page to start on
            val data = state.data as Pair<*, *>
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(data.first as List<Bitmap>) { scrollToPage(data = data) }
        }
    }

    private fun setupPager() {
        binding.viewPager.apply {
            // Keeps one neighbour on each side laid out, so the peeking pages are drawn.
            offscreenPageLimit = 1

            // Example: at position 0.5 a page shifts by -0.5 × (peek + spacing), scales to 0.875
            // in height and gets alpha 1.0. At position 1 it gets alpha 0.5 and scale 0.75.
            val mWidth = resources.getDimension(R.dimen.wallpaper_page_peek) + resources.getDimension(R.dimen.wallpaper_page_spacing)
            setPageTransformer { page, position ->
                page.run {
                    translationX = -mWidth * position
                    scaleY = 1 - (0.25f * abs(x = position))
                    alpha = 0.5f + (1 - abs(x = position))
                }
            }
            addItemDecoration(PageSpacingDecoration(requireContext(), R.dimen.wallpaper_page_spacing))
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.wallpapersLiveData.observe(viewLifecycleOwner, ::handleUiState)
    }

    override fun initListeners() {
        super.initListeners()
        with(binding.appBarLayout) {
            // INVISIBLE hides the back button but keeps its layout space, and the chip becomes the
            // skip action.
            menuBackContainer.visibility = View.INVISIBLE
            chipLabel.run {
                setText(StringRes.skip)
                visibility = View.VISIBLE
                setOnClickListener(::onSkipClick)
            }
        }
        binding.labelHeader.setOnClickListener(::onSetWallpaperClick)
    }

    override fun initViews() {
        super.initViews()
        binding.appBarLayout.bindTitle()
        setupPager()
        binding.viewPager.adapter = adapter
    }

    private fun scrollToPage(data: Pair<*, *>) {
        // Casting through Number accepts an Int or a Long start index, and a non-number throws
        // ClassCastException.
        binding.viewPager.setCurrentItem(/* item = */ (data.second as Number).toInt(), /* smoothScroll = */ false)
    }

}
