/*
 * Shows a bottom sheet that is stretched to the parent height and opens expanded. Turning
 * fitToContents off makes the expanded state use that full height. Because the sheet is not
 * hideable, dragging down cannot dismiss it. This show listener replaces the base class's
 * listener, so the no-limits window flag is not set.
 */
package com.brisalor.core.base.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BaseBSDBindingRoundedMatchFragment<VB : ViewBinding>(
    onBindView: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BaseBSDBindingFragment<VB>(onBindView) {

    /**
     * Writing the params back makes the view lay out again with the MATCH_PARENT height.
     */
    private fun setFullHeight(view: View) {
        (view.layoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = this
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { di ->
                (di as BottomSheetDialog).apply {
                    findViewById<View>(R.id.design_bottom_sheet)?.apply {
                        setFullHeight(this)
                        val behavior = BottomSheetBehavior.from(this)
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        // Because the sheet is not hideable and skips the collapsed state,
                        // dragging down cannot move it out of the expanded state.
                        behavior.setHideable(false)
                        behavior.setSkipCollapsed(true)
                        behavior.setFitToContents(false)
                    }
                }
            }
        }
    }


}
