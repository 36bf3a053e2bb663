/*
 * Shows a settings screen with two rows, weather unit and temperature unit, each backed by a
 * stored integer preference and edited through a radio dialog. initData collects both preference
 * flows so each row's label follows the stored value, reveals the content once the temperature
 * flow emits, and asks the activity-scoped view model to show an ad. initListeners wires back
 * navigation and, for each row, reads the current value, opens a dialog with that value
 * preselected, then writes the chosen index back and calls refresh on the injected controller. The
 * dialogs never set row labels themselves; the new text arrives through the flows collected in
 * initData.
 */
package com.android.gui.ui.feature.settings.weather

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import settings.billing.DashboardController
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.WeatherFragmentBinding
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.settings.DegreeFormatPrimary
import app.settings.DegreeFormatSecondary
import wallpaper.WallpaperViewModel
import weather.WeatherSettingsViewModel

@AndroidEntryPoint
class WeatherFragment : Hilt_WeatherFragment<WeatherFragmentBinding>(WeatherFragmentBinding::inflate) {

    @Inject
    lateinit var listener: DashboardController

    /**
     * Scoped to the hosting activity, so this instance is shared with other fragments of that
     * activity, while weatherViewModel belongs to this fragment alone.
     */
    private val settingsViewModel: WallpaperViewModel by activityViewModels()
    private val weatherViewModel: WeatherSettingsViewModel by viewModels()

    override fun initViews() {
        super.initViews()
        binding.appBarLayout.bindCollapsingTitle(binding.nestedScrollView)
    }

    override fun initData() {
        super.initData()
        weatherViewModel.apply {
            runUI {
                // The stored index 0 to 5 picks the label; any other value falls back to the fifth
                // option, so a stored 7 shows the same text as 4. collectLatest cancels an
                // unfinished block when a newer value arrives.
                getPreferenceFlow(DegreeFormatSecondary.INSTANCE.weatherUnit).collectLatest { value ->
                    val weatherUnit = when (value) {
                        0 -> getString(StringRes.weatherUnitOptionFirst)
                        1 -> getString(StringRes.weatherUnitOptionSecond)
                        2 -> getString(StringRes.weatherUnitOptionThird)
                        3 -> getString(StringRes.weatherUnitOptionFourth)
                        4 -> getString(StringRes.weatherUnitOptionFifth)
                        5 -> getString(StringRes.weatherUnitOptionSixth)
                        else -> getString(StringRes.weatherUnitOptionFifth)
                    }
                    // Runs on every emission, including the first value delivered when collection
                    // starts.
                    listener.refresh()
                    binding.rowFirst.setOnUIRowValue(weatherUnit)
                }
            }
            runUI {
                getPreferenceFlow(DegreeFormatPrimary.INSTANCE.degreeFormat).collectLatest { value ->
                    val temperatureUnit = if (value == 0)
                        getString(StringRes.temperatureUnitOptionFirst)
                    else
                        getString(StringRes.temperatureUnitOptionSecond)
                    binding.rowSecond.setOnUIRowValue(temperatureUnit)
                    // Under collectLatest a new value within 300 ms cancels this wait, so the
                    // reveal happens 300 ms after the last value of a burst. Later emissions set
                    // the same visibility again.
                    delay(300)
                    // Swap the loading placeholder for the filled-in content
                    binding.loadingView.isVisible = false
                    binding.nestedScrollView.isVisible = true
                }
            }
            runUI {
                settingsViewModel.showAdForPlacement(requireActivity(), "SHOW_IN_DETAIL")
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.appBarLayout.apply {
            linearContent.setOnClickListener { listener.onBack() }
        }
        binding.rowSecond.setOnClickListener {
            // The first lambda reads the stored value; the second receives it and builds the
            // dialog with that value preselected.
            weatherViewModel.launchWithCallback({
                weatherViewModel.readPreference(DegreeFormatPrimary.INSTANCE.degreeFormat)
            }) { selectedValue ->
                val title = getString(StringRes.temperatureUnitTitle)
                val options = listOf(
                    getString(StringRes.temperatureUnitOptionFirst),
                    getString(StringRes.temperatureUnitOptionSecond)
                )
                // Each option's value is its list index, which matches the integer mapping used in
                // initData, so picking the second entry stores 1.
                val models = options.mapIndexed { index, label -> RadioModel(label, index) }
                // The value read from the view model must be an Int for this cast to succeed.
                val dialog = GroupRadioDialog.newInstance(title, models, selectedValue as Int)
                dialog.setCallback { selected ->
                    weatherViewModel.runAsync {
                        weatherViewModel.putPreference(
                            DegreeFormatPrimary.INSTANCE.degreeFormat,
                            selected.value
                        )
                        // The temperature row label is refreshed by the degreeFormat flow in
                        // initData, not by this callback.
                        listener.refresh()
                    }
                }
                dialog.show(childFragmentManager, getString(StringRes.temperatureUnitTitle))
            }
        }
        binding.rowFirst.setOnClickListener {
            weatherViewModel.launchWithCallback({
                weatherViewModel.readPreference(DegreeFormatSecondary.INSTANCE.weatherUnit)
            }) { selectedValue ->
                val title = getString(StringRes.weatherUnitTitle)
                val options = listOf(
                    getString(StringRes.weatherUnitOptionFirst),
                    getString(StringRes.weatherUnitOptionSecond),
                    getString(StringRes.weatherUnitOptionThird),
                    getString(StringRes.weatherUnitOptionFourth),
                    getString(StringRes.weatherUnitOptionFifth),
                    getString(StringRes.weatherUnitOptionSixth),
                )
                // Indices 0 to 5 line up with the six branches of the weather unit mapping in
                // initData.
                val models = options.mapIndexed { index, label -> RadioModel(label, index) }
                val dialog = GroupRadioDialog.newInstance(title, models, selectedValue as Int)
                dialog.setCallback { selected ->
                    weatherViewModel.runAsync {
                        weatherViewModel.putPreference(
                            DegreeFormatSecondary.INSTANCE.weatherUnit,
                            selected.value
                        )
                        listener.refresh()
                    }
                }
                dialog.show(childFragmentManager, getString(StringRes.weatherUnitTitle))
            }
        }
    }
}
