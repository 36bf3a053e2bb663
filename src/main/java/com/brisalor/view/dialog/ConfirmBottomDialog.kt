/*
 * A yes/no confirmation dialog whose title, HTML message and button labels come from the arguments
 * bundle, under the keys title, msg, pos and nav. Each button calls onResult with true or false
 * and then dismisses. The dialog is made non-cancelable, so a button press is the only way to a
 * result. onStart sizes the window to a share of the screen width and gives it a transparent
 * background.
 */
package com.brisalor.view.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.logError
import com.brisalor.view.databinding.ConfirmBottomDialogBinding

/**
 * The callback is a constructor parameter, so it lives only in this instance and not in the
 * arguments.
 */
class ConfirmBottomDialog(private val onResult: ((Boolean) -> Unit)? = null) : DialogFragment() {

    private lateinit var binding: ConfirmBottomDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      binding = ConfirmBottomDialogBinding.inflate(inflater, container, false)
      return binding.root
    }

    override fun onStart() {
        super.onStart()
        isCancelable = false
        setWidthPercent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            binding.tvTitle.text = it.getString("title")
            // msg is parsed as legacy-mode HTML, so tags such as bold render as styling rather
            // than as text.
            binding.tvMessage.text = Html.fromHtml(it.getString("msg"), Html.FROM_HTML_MODE_LEGACY)
            // With no pos argument, the positive button shows the platform OK label.
            if (it.getString("pos") == null) {
                binding.btPosBtn.apply {
                      if ("".isEmpty()) {
                          text = getString(android.R.string.ok)
                      } else {
                          text = ""
                      }
                  }
            }
            // A nav string that is present but empty falls back to the platform Cancel label. A
            // missing one hides the button, because the let block yields null only when nav is
            // null.
            it.getString("nav")?.let { navTitle ->
                binding.btnCancel.isVisible = true
                binding.btnCancel.apply {
                    if (navTitle.isEmpty()) {
                        text = getString(android.R.string.cancel)
                    } else {
                        text = navTitle
                    }
                }
            } ?: { binding.btnCancel.isVisible = false }()
        }
        binding.btPosBtn.setOnClickListener { v -> onPositiveClick(v) }
        binding.btnCancel.setOnClickListener { v -> onNegativeClick(v) }
    }

    private fun onPositiveClick(view: View) {
        onResult?.invoke(true)
        dismissAllowingStateLoss()
    }

    private fun onNegativeClick(view: View) {
        onResult?.invoke(false)
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().apply {
                add(this@ConfirmBottomDialog, tag)
            }.commit()
        } catch (e: Exception) {
            logError(this, "show exception")
        }
    }

    /**
     * Width comes from the system display metrics; for example, 1080 px at the default 90 gives
     * 972 px. Height wraps the content, and the transparent background leaves only the layout's
     * own background visible.
     */
    private fun setWidthPercent(percentage: Int = 90) {
        val percent = percentage.toFloat() / 100
        val displayMetrics = Resources.getSystem().displayMetrics
        val rect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        val percentWidth = rect.width() * percent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(percentWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    companion object
}
