/*
 * Base dialog fragment that builds its content through a view binding factory passed to the
 * constructor. It keeps the binding only from onCreateView until onDestroyView. Once the view
 * exists, it calls the subclass hooks in a fixed order. Subclasses read the views through binding
 * only inside that window.
 */
package com.brisalor.core.base.fragment

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import kotlin.math.roundToInt
import theme.DialogStyles
import app.util2.logDebug

open class BaseDialogBindingFragment<VB : ViewBinding>(
    private val onBindView: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding,
) : DialogFragment() {

    private var _binding: VB? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //no title and override theme
        this.setStyle(STYLE_NO_TITLE, DialogStyles.dialogTheme)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast to VB is unchecked and erased, so a factory that returns another binding type
        // fails later, where binding is used.
        _binding = onBindView(inflater, container, false) as VB
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment does not keep the destroyed view tree; binding
        // throws until the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks run after the binding is set, in this order, so initView can use the views
        // before listeners and observers are added.
        initView()
        setListeners()
        observeData()
        onViewReady()
    }

    /**
     * The !! throws a NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    val binding: VB get() = _binding!!

    open fun onViewReady() {}

    open fun initView() {}

    open fun observeData() {}

    open fun setListeners() {}

    // width as a percentage of the screen width, centered, with a transparent background
    fun setWidthPercent(percentage: Int) {
        // The width comes from the system display metrics; for example, 80 on a 1080 px wide
        // screen gives 0.8 × 1080 = 864 px. If the dialog is null, nothing is changed.
        val percent = percentage.toFloat() / 100
        val dm = Resources.getSystem().displayMetrics
        val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
        val percentWidth = rect.width() * percent
        dialog?.window?.setLayout(percentWidth.roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showDialog(manager: FragmentManager) {
        logDebug(this, "show dialogFragment ${this.javaClass.simpleName} ")
        try {
            // The class simple name is used as the tag. Any exception from show is swallowed, so
            // the dialog just does not appear.
            show(manager, this.javaClass.simpleName)
        } catch (e: Exception) {
        }

    }

}
