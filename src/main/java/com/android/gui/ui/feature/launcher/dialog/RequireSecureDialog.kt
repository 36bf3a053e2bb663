/*
 * Shows a non-cancelable message built from a title string in the arguments and reports the user's
 * choice through a callback: actionText sends 0, hintText sends 1, and titleText closes without a
 * result.
 */
package com.android.gui.ui.feature.launcher.dialog

import android.os.Bundle
import android.view.View
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.RequireSecureDialogBinding
import com.brisalor.core.base.fragment.BaseDialogBindingFragment
import app.util2.applyBlurBackground

class RequireSecureDialog : BaseDialogBindingFragment<RequireSecureDialogBinding>(
    RequireSecureDialogBinding::inflate
) {

    /**
     * Not stored in the arguments, so it is null after the system recreates the fragment, and the
     * handlers then only dismiss.
     */
    private var resultCallback: ((Int) -> Unit)? = null

    companion object {
        fun newInstance(
            title: String,
            callback: ((Int) -> Unit)?
        ): RequireSecureDialog {
            return RequireSecureDialog().apply {
                resultCallback = callback
                arguments = Bundle().apply {
                    putString("data_arg", title)
                }
            }
        }

        private fun onCloseClick(
            dialog: RequireSecureDialog,
            view: View
        ) {
            dialog.dismissAllowingStateLoss()
        }

        private fun onOkClick(dialog: RequireSecureDialog, view: View) {
            dialog.resultCallback?.invoke(1)
            dialog.dismissAllowingStateLoss()
        }

        private fun onConfirmClick(dialog: RequireSecureDialog, view: View) {
            dialog.resultCallback?.invoke(0)
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun getTitle(): String {
        val title = arguments?.getString("data_arg")
        // A missing argument gives an empty string, which is still formatted into the message.
        return title ?: ""
    }

    override fun onStart() {
        super.onStart()
        // Only the three click targets below dismiss the dialog; back presses and outside taps do
        // not.
        isCancelable = false
        setWidthPercent(82)
        applyBlurBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.valueText.text = getString(StringRes.requireSecureMessage, getTitle())
        binding.actionText.setOnClickListener { onConfirmClick(this, it) }
        binding.hintText.setOnClickListener { onOkClick(this, it) }
        binding.titleText.setOnClickListener { onCloseClick(this, it) }
    }
}
