package com.android.gui.ui.feature.launcher.customize

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.categories.IntentAppMapper
import com.android.launcher3.Dimens
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.ListBackgrounds
import app.ui.binding.ColorPickerPanelBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import launcher.LauncherViewModel
import kotlinx.coroutines.flow.collectLatest
import app.state.Quadruple
import app.util2.logDebug
import app.util2.setEnabledAlpha

/**
 * Bottom-sheet panel that edits launcher preferences for theme mode, entry count, grouping and
 * tint color.
 */
class CustomizeBottomFragment : Hilt_CustomizeBottomFragment<ColorPickerPanelBinding>(
    ColorPickerPanelBinding::inflate
) {

    private val viewModel: LauncherViewModel by activityViewModels()

    override fun onStart() {
        super.onStart()
        // The panel is undimmed and takes 95 percent of the height.
        setDimAmount(0f)
        setHeightPercent(95)
        viewModel.enabled = false
    }

    override fun initObservers() {
        super.initObservers()
        launchAction {
            // Changes from the lock flow rotate the grouping icon with animation. The initial load
            // below sets it without animation.
            viewModel.lockFlow.collectLatest { isLocked ->
                updateRotation(isLocked, true)
            }
        }
        launchAction {
            viewModel.appsFlow.collectLatest {
                // Any emission from the apps flow closes the panel. Allowing state loss avoids a
                // crash when the emission arrives after state is saved.
                dismissAllowingStateLoss()
            }
        }
        // Read the saved settings, then apply them to the controls
        viewModel.launchWithCallback({
            // The lambda below destructures these by position, so the order here must match it.
            Quadruple(
                LauncherPrefs.THEME_MODE.get(requireContext()),
                LauncherPrefs.ICON_SIZE.get(requireContext()),
                LauncherPrefs.DRAWER_LOCKED.get(requireContext()),
                LauncherPrefs.CUSTOM_THEME_COLOR.get(requireContext()),
            )
        }, { (groupOrder, numEntries, groupingEnabled, headerColor) ->
            updateThemeSelection(groupOrder as Int)
            updateSortButtons(numEntries as Int)
            updateRotation(groupingEnabled as Boolean)
            // Passing true also moves the picker to the saved color, not just the swatch.
            updateColor(headerColor as Int, true)
        })
    }

    override fun initViews() {
        super.initViews()
        binding.apply {
            colorPicker.onColorChangedHex = { fraction, position, color ->
                val hex = "0x%08X".format(color)
                logDebug(this@CustomizeBottomFragment, "icon_tag color picked $hex")
                viewModel.updateAppOrder(requireContext(), color)
            }
            row3Icon.setOnClickListener {
                viewModel.launchAction {
                    val currentValue = LauncherPrefs.DRAWER_LOCKED.get(requireContext())
                    // The cast throws if the stored grouping value is not a Boolean.
                    val newValue = !(currentValue as Boolean)
                    viewModel.setGroupingEnabled(requireContext(), newValue)
                }
            }
            decreaseAction.setOnClickListener {
                viewModel.launchAction {
                    val numEntries =
                        LauncherPrefs.get(requireContext()).get(LauncherPrefs.ICON_SIZE)
                    val currentValue = (numEntries as Number).toInt()
                    // Keeps the count at or above 0. This must match the decrease bound in
                    // updateSortButtons.
                    if (currentValue > 0) {
                        viewModel.updateSortMode(requireContext(), currentValue - 1)
                    }
                }
            }
            increaseAction.setOnClickListener {
                viewModel.launchAction {
                    val numEntries =
                        LauncherPrefs.get(requireContext()).get(LauncherPrefs.ICON_SIZE)
                    val currentValue = (numEntries as Number).toInt()
                    // Keeps the count at or below 10. This must match the increase bound in
                    // updateSortButtons.
                    if (currentValue < 10) {
                        viewModel.updateSortMode(requireContext(), currentValue + 1)
                    }
                }
            }
            row2Icon.setOnClickListener {
                // Each row icon stores one theme mode. updateThemeSelection highlights the
                // matching text.
                val modeValue = IntentAppMapper.ThemeMode.DEFAULT.value
                viewModel.updateGroupOrder(requireContext(), modeValue)
            }
            row1Icon.setOnClickListener {
                val modeValue = IntentAppMapper.ThemeMode.DARK.value
                viewModel.updateGroupOrder(requireContext(), modeValue)
            }
            headerIcon.setOnClickListener {
                val modeValue = IntentAppMapper.ThemeMode.CLEAR.value
                viewModel.updateGroupOrder(requireContext(), modeValue)
            }
            row4Icon.setOnClickListener {
                val modeValue = IntentAppMapper.ThemeMode.TINT.value
                viewModel.updateGroupOrder(requireContext(), modeValue)
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    private fun updateColor(color: Int, fromServer: Boolean) {
        if (fromServer) {
            binding.colorPicker.setColor(color)
        }
        val shape = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = resources.getDimensionPixelSize(Dimens.customizeCornerRadius).toFloat()
        }
        binding.row4Icon.background = shape
    }

    private fun updateThemeSelection(groupOrder: Int) {
        binding.row2Text.alpha =
            if (groupOrder == IntentAppMapper.ThemeMode.DEFAULT.value) 1f else 0.25f
        binding.row1Text.alpha =
            if (groupOrder == IntentAppMapper.ThemeMode.DARK.value) 1f else 0.25f
        binding.headerText.alpha =
            if (groupOrder == IntentAppMapper.ThemeMode.CLEAR.value) 1f else 0.25f
        binding.row4Text.alpha =
            if (groupOrder == IntentAppMapper.ThemeMode.TINT.value) 1f else 0.25f
        // The color picker is shown only in TINT mode.
        binding.colorPicker.visibility =
            if (groupOrder == IntentAppMapper.ThemeMode.TINT.value) View.VISIBLE else View.GONE
        val drawable = ContextCompat.getDrawable(requireContext(), ListBackgrounds.selectedBackground)
        binding.row2Text.background =
            if (groupOrder == IntentAppMapper.ThemeMode.DEFAULT.value) drawable else null
        binding.row1Text.background =
            if (groupOrder == IntentAppMapper.ThemeMode.DARK.value) drawable else null
        binding.headerText.background =
            if (groupOrder == IntentAppMapper.ThemeMode.CLEAR.value) drawable else null
        binding.row4Text.background =
            if (groupOrder == IntentAppMapper.ThemeMode.TINT.value) drawable else null
    }

    private fun updateSortButtons(numEntries: Int) {
        // These bounds (0 to 10) mirror the click handlers, so the buttons dim exactly when a step
        // would be ignored.
        val enableDecrease = numEntries > 0
        binding.decreaseAction.setEnabledAlpha(enableDecrease, 0.25f)
        val enableIncrease = numEntries < 10
        binding.increaseAction.setEnabledAlpha(enableIncrease, 0.25f)
    }

    private fun updateRotation(groupingEnabled: Boolean, animate: Boolean = false) {
        if (animate) {
            binding.row3Icon.animate()
                .rotationBy(if (groupingEnabled) 90f else -90f)
                .setDuration(150)
                .withEndAction {
                    // The rotation resets to 0 once the icon swaps. The new image then appears
                    // upright instead of staying turned 90 degrees.
                    binding.row3Icon.rotation = 0f
                    binding.row3Icon.setImageResource(
                        if (groupingEnabled) ListBackgrounds.expandedIcon else ListBackgrounds.collapsedIcon
                    )
                }
                .start()
        } else {
            binding.row3Icon.setImageResource(
                if (groupingEnabled) ListBackgrounds.expandedIcon else ListBackgrounds.collapsedIcon
            )
        }
    }

    private fun setDimAmount(amount: Float) {
        dialog?.window?.setDimAmount(amount)
    }

    /**
     * Gives the sheet that share of the display's height and opens it fully.
     */
    private fun setHeightPercent(percent: Int) {
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams = sheet.layoutParams.apply {
            height = Resources.getSystem().displayMetrics.heightPixels * percent / 100
        }
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object
}
