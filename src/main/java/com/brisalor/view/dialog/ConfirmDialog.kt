/*
 * Builds a yes/no dialog from a title, an HTML message and button labels stored in arguments by
 * newInstance. The result goes to a callback installed separately through setCallback.
 * onViewCreated fills the views and wires the buttons. onStart makes the dialog non-cancelable and
 * sizes its window to 95% of the display width. Each button reports true or false and then
 * dismisses with state loss allowed.
 */
package com.brisalor.view.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.logDebug
import com.brisalor.view.databinding.ConfirmBinding
import kotlin.math.roundToInt

class ConfirmDialog : DialogFragment() {

    private lateinit var binding: ConfirmBinding
    /**
     * When this is null, the buttons only dismiss. It lives in a field rather than the bundle, so
     * it must be set on the instance that is shown.
     */
    private var callback: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * If posTitle is empty, the positive label falls back to the system OK string. If
         * cancelTitle is null, the cancel button is hidden; if it is empty, the button shows the
         * system Cancel label.
         */
        fun newInstance(title: String?, msg: String?, posTitle: String, cancelTitle: String?): ConfirmDialog {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("msg", msg)
            bundle.putString("pos", posTitle)
            bundle.putString("nav", cancelTitle)
            return ConfirmDialog().apply { arguments = bundle }
        }

        private fun onPositiveClick(dlg: ConfirmDialog, view: View) {
            dlg.callback?.invoke(true)
            dlg.dismissAllowingStateLoss()
        }

        private fun onNegativeClick(dlg: ConfirmDialog, view: View) {
            dlg.callback?.invoke(false)
            dlg.dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConfirmBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        isCancelable = false
        // The window exists by onStart, so the sizing calls inside applyWidthPercent take effect
        // here.
        applyWidthPercent(95)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            binding.title.text = bundle.getString("title")
            // orEmpty turns a missing message into "" before parsing. Legacy mode separates block
            // elements such as paragraphs with blank lines.
            binding.msg.text = Html.fromHtml(bundle.getString("msg").orEmpty(), Html.FROM_HTML_MODE_LEGACY)

            val btnPos = bundle.getString("pos", "")
            if (btnPos.isEmpty())
                binding.btnPositive.text = getString(android.R.string.ok)
            else
                binding.btnPositive.text = btnPos

            // Examples: a null "nav" leads to the GONE branch, "" shows the button labelled
            // Cancel, and "Later" shows the button labelled "Later".
            bundle.getString("nav")?.let { btnNav ->
                run {
                    binding.btnCancel.visibility = View.VISIBLE

                    if (btnNav.isEmpty())
                        binding.btnCancel.text = getString(android.R.string.cancel)
                    else
                        binding.btnCancel.text = btnNav
                }
            } ?: kotlin.run { binding.btnCancel.visibility = View.GONE }
        }

        binding.btnPositive.setOnClickListener {
            onPositiveClick(this, it)
        }

        binding.btnCancel.setOnClickListener {
            onNegativeClick(this, it)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from adding or committing is logged and swallowed, so the caller is not
        // told that the dialog failed to show.
        try {
            manager.beginTransaction()
                .apply {
                    add(this@ConfirmDialog, tag)
                    commit()
                }
        } catch (e: Exception) {
            logDebug(this, "show exception")
        }
    }

    fun setCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }

    /**
     * Uses the whole display metrics rather than the activity window. Example: a widthPixels of
     * 1080 with percent 95 gives 1026.0, which rounds to 1026 px. If the dialog is null, none of
     * the window calls run.
     */
    fun applyWidthPercent(percent: Int) {
        val screenWidth = Resources.getSystem().displayMetrics.run {
            Rect(0, 0, widthPixels, heightPixels).width()
        }

        val fWidth = screenWidth * (percent.toFloat() / 100)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(fWidth.roundToInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
    }
}
