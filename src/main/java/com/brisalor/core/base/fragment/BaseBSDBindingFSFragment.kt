/*
 * Shows a bottom sheet whose container stretches to the full parent height, opens expanded and
 * skips the collapsed state. When the dialog is shown, its listener finds the Material sheet
 * container, switches off fitsSystemWindows and sets the height and the sheet behaviour. Then
 * onStart lets the window lay out beyond the screen limits with no dimming. Finally, onViewCreated
 * pads the bound root by the top and bottom system-bar insets so the content clears the status and
 * navigation bars.
 */
package com.brisalor.core.base.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util2.BuildUtil

/**
 * A bottom-sheet dialog fragment that fills the entire screen height
 * and applies system-bar inset padding.
 */
open class BaseBSDBindingFSFragment<VB : ViewBinding>(
    onBindView: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BaseBSDBindingFragment<VB>(onBindView) {


    /**
     * Assigning the params back to the view makes it lay out again, which applies the new
     * MATCH_PARENT height.
     */
    private fun setFullHeight(view: View) {
        (view.layoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = this
        }
    }

    /**
     * Pads the root view by the system-bar insets (top, bottom), read according to the API level.
     */
    private fun applyInsetPadding() {
        // On Android 11 and later, the insets are read ignoring visibility, so the padding stays
        // the same while the bars are hidden; earlier levels use the stable insets. If the decor
        // view has no root insets yet, the pair falls back to (0, 0) and no padding is added.
        val insets = if (BuildUtil.isAndroid11OrLater()) {
            requireActivity()
                .window
                .decorView
                .rootWindowInsets
                ?.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                ?.let { i -> i.top to i.bottom }
                ?: (0 to 0)
        } else {
            requireActivity()
                .window
                .decorView
                .rootWindowInsets
                ?.let { i -> i.stableInsetTop to i.stableInsetBottom }
                ?: (0 to 0)
        }
        val (top, bottom) = insets
        // This overwrites any padding the layout gave the root, including its left and right
        // padding, which become 0.
        binding.root.setPadding(0, top, 0, bottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A Dialog keeps a single show listener, so this replaces the one set by
            // BaseBSDBindingFragment; that is why onStart sets the no-limits flag again.
            setOnShowListener { di ->
                (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.apply {
                    // Disable fitsSystemWindows so we can handle insets manually
                    fitsSystemWindows = false
                    // With fitToContents off, the expanded state uses the full stretched height
                    // instead of the content height. Hideable together with skipCollapsed means
                    // dragging down dismisses the sheet without stopping at the peek height.
                    BottomSheetBehavior.from(this).run {
                        setFullHeight(this@apply)
                        setState(BottomSheetBehavior.STATE_EXPANDED)
                        setFitToContents(false)
                        setHideable(true)
                        setSkipCollapsed(true)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Lay out without window limits and remove dimming
        dialog?.window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            setDimAmount(0f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetPadding()
    }
}
