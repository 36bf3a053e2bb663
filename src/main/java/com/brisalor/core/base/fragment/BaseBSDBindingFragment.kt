/*
 * Base for bottom-sheet dialog fragments that build their content through a supplied view-binding
 * factory. The factory runs in onCreateView and the binding is held until onDestroyView. In
 * between, onViewCreated calls the views, data, observers and lifecycle hooks in that order for
 * subclasses to override. When shown, the dialog window may lay out beyond the screen limits.
 */
package com.brisalor.core.base.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import theme.Styles

open class BaseBSDBindingFragment<VB : ViewBinding>(
    private val onBindView: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BottomSheetDialogFragment() {

    private var _binding: VB? = null

    override fun getTheme(): Int = Styles.bottomSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                setOnShowListener {
                    window?.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    )
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the dialog adds the returned view itself.
        _binding = onBindView(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is cleared, reading binding throws, so it is valid only between onCreateView
        // and onDestroyView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
        initObservers()
        initLifecycle()
    }

    open fun initLifecycle(){

    }

    open fun initViews() {}
    open fun initObservers() {}

    open fun initData() {}

    val binding: VB get() = _binding!!

    fun launchAction(action: suspend () -> Unit) {
        // This runs in the fragment's scope rather than the view's, so the action can keep running
        // after the view and its binding are gone.
        lifecycleScope.launch(Dispatchers.Main) { action.invoke() }
    }
}
