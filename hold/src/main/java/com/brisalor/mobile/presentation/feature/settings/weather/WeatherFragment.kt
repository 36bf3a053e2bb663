/*
 * Settings screen for two weather preferences, a current-conditions choice and a forecast choice,
 * each stored as an integer under a key in WeatherViewModel. onInitialize starts two observers
 * that turn the stored integers into row labels, and the current observer also swaps the loading
 * view for the content. Tapping a row fetches the stored value, opens a GroupRadioDialog with it
 * preselected, and on selection writes the chosen index back and saves settings through listener.
 * The flows then emit the new value, so the row labels refresh without extra wiring.
 */
package com.brisalor.mobile.presentation.feature.settings.weather

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import applock.AppLockViewModel
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.WeatherFragmentBinding
import detail.checkDetailFlag
import keys.CurrentKey
import keys.ForecastKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import listeners.AppIconListener
import strings.AppStringResources
import weather.WeatherViewModel

@AndroidEntryPoint
class WeatherFragment : Hilt_WeatherFragment<WeatherFragmentBinding>(WeatherFragmentBinding::inflate) {

    override fun onInitialize() {
        super.onInitialize()
        launchOnStart {
            weatherViewModel.observe(ForecastKey.key()).collectLatest { value ->
                val forecast = when (value) {
                    0 -> getString(AppStringResources.forecastFirstOption)
                    1 -> getString(AppStringResources.forecastSecondOption)
                    2 -> getString(AppStringResources.forecastThirdOption)
                    3 -> getString(AppStringResources.forecastFourthOption)
                    5 -> getString(AppStringResources.forecastSixthOption)
                    else -> getString(AppStringResources.forecastFifthOption)
                }
                listener.getSettings().save()
                binding.forecastRow.setOnUIRowValue(forecast)
            }
        }

        launchOnStart {
            weatherViewModel.observe(CurrentKey.key()).collectLatest { value ->
                binding.currentRow.setOnUIRowValue(if (value == 0) getString(AppStringResources.currentFirstOption) else getString(AppStringResources.currentSecondOption))

                // Keep the loading view briefly before revealing the content
                delay(300)
                // The content becomes visible only once the current key has emitted. Until then
                // the loading view stays on screen.
                binding.loadingView.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
            }
        }

        // The flag check uses the activity-scoped AppLockViewModel, so it reads and changes state
        // shared with the hosting activity rather than with this fragment alone.
        weatherViewModel.launchDelayed {
            checkDetailFlag(appLockViewModel, requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    override fun onSetListeners() {
        super.onSetListeners()
        with(binding) {
            // The app bar action button is wired as the first row and forwards to
            // listener.onOpenClicked.
            appBarLayout.actionButton.setOnClickListener { onFirstRowClicked() }
            currentRow.setOnClickListener { onSecondRowClicked() }
            forecastRow.setOnClickListener { onThirdRowClicked() }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        binding.appBarLayout.applyBounce(binding.nestedScrollView)
    }

    private fun onFirstRowClicked() { listener.onOpenClicked() }
    private fun onSecondRowClicked() {
        // The stored value is fetched before the dialog is built so it can be preselected. Each
        // RadioModel carries its list position, so choosing the second entry stores 1.
        weatherViewModel.executeWithResult({ weatherViewModel.fetch(CurrentKey.key()) }) { lastValue ->
            val dialog =
                    GroupRadioDialog.newInstance(
                            getString(AppStringResources.currentDialogTitle),
                            listOf(getString(AppStringResources.currentFirstOption), getString(AppStringResources.currentSecondOption)).mapIndexed { i, item ->
                                RadioModel(item, i)
                            },
                            lastValue
                    )
            dialog.setOnItemSelectedListener {
                // Updating the key and saving run in one task, so settings are saved only after
                // the new value is written.
                weatherViewModel.launchTask {
                    weatherViewModel.updateValue(CurrentKey.key(), it.value)
                    listener.getSettings().save()
                }
            }
            dialog.show(childFragmentManager, getString(AppStringResources.currentDialogTitle))
        }
    }

    private fun onThirdRowClicked() {
        // Six options are indexed 0–5, so index 4 stores the fifth option, which the observer also
        // shows for 4.
        weatherViewModel.executeWithResult({ weatherViewModel.fetch(ForecastKey.key()) }) { lastForecast ->
            val dialog =
                    GroupRadioDialog.newInstance(
                            getString(AppStringResources.forecastDialogTitle),
                            listOf(
                                    getString(AppStringResources.forecastFirstOption),
                                    getString(AppStringResources.forecastSecondOption),
                                    getString(AppStringResources.forecastThirdOption),
                                    getString(AppStringResources.forecastFourthOption),
                                    getString(AppStringResources.forecastFifthOption),
                                    getString(AppStringResources.forecastSixthOption)
                            ).mapIndexed { i, item -> RadioModel(item, i) },
                            lastForecast
                    )
            dialog.setOnItemSelectedListener {
                weatherViewModel.launchTask {
                    weatherViewModel.updateValue(ForecastKey.key(), it.value)
                    listener.getSettings().save()
                }
            }
            dialog.show(childFragmentManager, getString(AppStringResources.forecastDialogTitle))
        }
    }

    /**
     * This must be assigned before onInitialize runs or any row is tapped, since the observers and
     * click handlers use it.
     */
    lateinit var listener: AppIconListener

    private val weatherViewModel: WeatherViewModel by viewModels()
    /**
     * Scoped to the activity, unlike weatherViewModel, which belongs to this fragment.
     */
    private val appLockViewModel: AppLockViewModel by activityViewModels()

}
