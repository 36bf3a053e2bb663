/*
 * A plain DialogFragment that uses the no-title bottom-dialog theme and manages the view binding
 * like the bottom-sheet bases: it creates the binding in onCreateView, runs four init hooks in
 * onViewCreated and clears the binding in onDestroyView. The launchAction method reruns its block
 * each time the view reaches STARTED. Meanwhile setDimAmount and setWidthPercent adjust the live
 * dialog window, so they only take effect while a dialog exists.
 */
package com.brisalor.core.base.fragment

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import theme.Styles
import kotlin.math.roundToInt

open class BaseBottomDialogBindingFragment<VB: ViewBinding>(private val onBindView: (LayoutInflater, ViewGroup?, Boolean) -> VB) : DialogFragment() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, and onCreate runs before that
        // happens.
        setStyle(STYLE_NO_TITLE, Styles.bottomDialogTheme)
    }
    
    private var _binding: VB? = null
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = onBindView(inflater, container, false)
        return _binding?.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
        initObservers()
        initLifecycle()
    }
    
    val binding: VB get() = _binding!!
    
    open fun initViews() {}
    open fun initObservers() {}
    open fun initData() {}
    open fun initLifecycle() {}
    
    
    fun launchAction(action: suspend () -> Unit) {
        lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and starts over from the
            // beginning when it returns. Call this from onViewCreated or later, because reading
            // viewLifecycleOwner before the view exists throws.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                action.invoke()
            }
        }
    }
    
    fun setDimAmount(dim:Float) {
        dialog?.window?.setDimAmount(dim)
    }
    
    /**
     * The width comes from the system display metrics, not the app window. For example, 90 on a
     * 1080 px wide display gives a fraction of 0.9, a width of 972 px and a lift of 108 / 2 = 54
     * px.
     */
    fun setWidthPercent(percentage: Int) {
        val fraction = percentage.toFloat() / 100
        val dm = Resources.getSystem().displayMetrics
        val rect: Rect = Rect(0,0,dm.widthPixels,dm.heightPixels)
        val percentWidth = rect.width() * fraction
        dialog?.window?.setLayout(percentWidth.roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val params = dialog?.window?.attributes
        // Lift the dialog from the bottom by half of the unused screen width
        params?.y = (rect.width() * (1-fraction)).roundToInt() / 2
        dialog?.window?.attributes = params
    }
  
}
