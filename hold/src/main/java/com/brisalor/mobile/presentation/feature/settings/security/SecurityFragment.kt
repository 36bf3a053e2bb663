/*
 * Settings screen that shows and changes the app-lock mode. Two view-model flows drive the UI. One
 * sets the enable switch. The other enables or disables the enable and lock-option rows and checks
 * the row whose mode value matches. Each mode-row click reads that mode's stored secret and the
 * current mode, then either writes the new mode or opens the pattern or PIN setup screen. The
 * toolbar reset button hands off to the injected listener.
 */
package com.brisalor.mobile.presentation.feature.settings.security

import listener.AppIconListener
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import viewmodel.SecurityViewModel
import navigation.IdRes
import preferences.SecurityKeys
import preferences.SecurityKeys.SecurityMode
import com.brisalor.mobile.databinding.SecurityFragmentBinding
import com.brisalor.mobile.presentation.base.MobileFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class SecurityFragment : MobileFragment<SecurityFragmentBinding>(SecurityFragmentBinding::inflate) {
    private val viewModel: SecurityViewModel by viewModels()

    override fun setupViews() {
        setupAppBar(binding.toolbar.appBarLayout, binding.nestedScrollView, binding.toolbar.toolbarTitle)
        // Both rows start disabled with the pattern row checked until the mode flow emits a value,
        // which then overwrites these states.
        binding.enableRow.setViewEnable(false)
        binding.lockOptionsRow.setViewEnable(false)
        binding.patternRow.isChecked = true
    }

    override fun observeData() {
        observe {
            viewModel.enabledFlow().collectLatest { enabled ->
                binding.enableRow.setOneUIRowSwitch(enabled)
            }
        }

        observe {
            viewModel.modeFlow().collectLatest { mode ->
                binding.enableRow.setViewEnable(SecurityMode.NONE.value != mode)
                binding.lockOptionsRow.setViewEnable(SecurityMode.NONE.value != mode)
                binding.patternRow.isChecked = SecurityMode.PATTERN.value == mode
                binding.pin4Row.isChecked = SecurityMode.PIN_4.value == mode
                binding.pin6Row.isChecked = SecurityMode.PIN_6.value == mode
            }
        }
    }

    override fun setListeners() {
        binding.toolbar.resetButton.setOnClickListener(::onResetClick)
        binding.patternRow.setOnClickListener(::onPatternClick)
        binding.pin4Row.setOnClickListener(::onPin4Click)
        binding.pin6Row.setOnClickListener(::onPin6Click)
        binding.enableRow.setOnClickListener(::onNoopClick)
    }

    private fun onResetClick(v: View) {
        listener.onReset()
    }

    // Switches to the chosen mode if its secret is already stored, otherwise opens its setup screen.
    private fun onPatternClick(v: View) {
        // readInputs yields the stored pattern paired with the current mode, and apply
        // destructures that pair to choose between writing the mode and navigating.
        viewModel.requestSetup(
            readInputs = {
                viewModel.readSetting(SecurityKeys.patternKey()) to
                        viewModel.readSetting(SecurityKeys.modeKey())
            },
            apply = { (pattern, mode) ->
                if (pattern.isNotEmpty() && mode != SecurityMode.PATTERN.value) {
                    viewModel.writeSetting(SecurityKeys.modeKey(), SecurityMode.PATTERN.value)
                } else {
                    // Reached when no pattern is stored, or when pattern is already the active
                    // mode, so tapping the active row reopens its setup screen.
                    navigate(IdRes.patternFragment)
                }
            }
        )
    }

    private fun onPin4Click(v: View) {
        viewModel.requestSetup(
            readInputs = {
                viewModel.readSetting(SecurityKeys.pin4Key()) to
                        viewModel.readSetting(SecurityKeys.modeKey())
            },
            apply = { (pin4, mode) ->
                if (pin4.isNotEmpty() && mode != SecurityMode.PIN_4.value) {
                    viewModel.writeSetting(SecurityKeys.modeKey(), SecurityMode.PIN_4.value)
                } else {
                    // The four-digit row passes 0 and the six-digit row passes 1 as mode_arg to
                    // the same PIN screen.
                    navigate(IdRes.pinFragment, bundleOf("mode_arg" to 0))
                }
            }
        )
    }

    private fun onPin6Click(v: View) {
        viewModel.requestSetup(
            readInputs = {
                viewModel.readSetting(SecurityKeys.pin6Key()) to
                        viewModel.readSetting(SecurityKeys.modeKey())
            },
            apply = { (pin6, mode) ->
                if (pin6.isNotEmpty() && mode != SecurityMode.PIN_6.value) {
                    viewModel.writeSetting(SecurityKeys.modeKey(), SecurityMode.PIN_6.value)
                } else {
                    navigate(IdRes.pinFragment, bundleOf("mode_arg" to 1))
                }
            }
        )
    }

    private fun onNoopClick(v: View) {
    }

    @Inject
    internal lateinit var listener: AppIconListener
}
