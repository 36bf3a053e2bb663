/*
 * Shows a bottom sheet that opens fully expanded, can be dragged away and skips the collapsed peek
 * state, without changing the sheet's height. Its show listener replaces the one set by
 * BaseBSDBindingFragment, so the base class's no-limits window flag is not applied here.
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

open class BaseBSDBindingRoundedFragment<VB : ViewBinding>(
    onBindView: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BaseBSDBindingFragment<VB>(onBindView) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { di ->
                (di as BottomSheetDialog).apply {
                    // If the Material sheet container is not found, nothing is configured and the
                    // sheet keeps its default behaviour.
                    findViewById<View>(R.id.design_bottom_sheet)?.apply {
                        val behavior = BottomSheetBehavior.from(this)
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        behavior.setHideable(true)
                        behavior.setSkipCollapsed(true)
                    }
                }
            }
        }
    }
}
