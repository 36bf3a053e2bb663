/*
 * Shows a non-cancelable confirmation for removing a home-screen item described by a
 * RemoveAppModel passed in the arguments. newInstance stores the model in the bundle and the
 * callback in a field. onViewCreated chooses the texts and buttons by itemType and wires the
 * clicks to the companion handlers. Confirming a removal passes 1 to the callback, deleting the
 * app passes 0, and the title view dismisses without calling back.
 */
package com.android.gui.ui.feature.launcher.dialog

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.android.gui.domain.model.RemoveAppModel
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.RemoveAppDialogBinding
import com.brisalor.core.base.fragment.BaseDialogBindingFragment
import app.util2.AppInstallChecker
import app.util2.applyBlurBackground

class RemoveAppDialog : BaseDialogBindingFragment<RemoveAppDialogBinding>(
    RemoveAppDialogBinding::inflate
) {

    /**
     * Kept only in this field and not in the arguments, so a fragment the system recreates has it
     * null and the handlers just dismiss.
     */
    private var resultCallback: ((Int) -> Unit)? = null

    companion object {
        fun newInstance(
            model: RemoveAppModel,
            callback: ((Int) -> Unit)?
        ): RemoveAppDialog {
            return RemoveAppDialog().apply {
                resultCallback = callback
                arguments = Bundle().apply {
                    putParcelable("data_arg", model)
                }
            }
        }

        private fun onCancelClick(dialog: RemoveAppDialog, view: View) {
            // dismissAllowingStateLoss lets these handlers close the dialog even after the host
            // has saved its state, without throwing.
            dialog.dismissAllowingStateLoss()
        }

        private fun onDeleteAppClick(dialog: RemoveAppDialog, view: View) {
            dialog.resultCallback?.invoke(0)
            dialog.dismissAllowingStateLoss()
        }

        private fun onRemoveConfirmClick(dialog: RemoveAppDialog, view: View) {
            dialog.resultCallback?.invoke(1)
            dialog.dismissAllowingStateLoss()
        }

        private fun onSystemAppConfirmClick(dialog: RemoveAppDialog, view: View) {
            dialog.resultCallback?.invoke(1)
            dialog.dismissAllowingStateLoss()
        }

        private fun onTypeTwoConfirmClick(dialog: RemoveAppDialog, view: View) {
            dialog.resultCallback?.invoke(1)
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun getModel(): RemoveAppModel? {
        // On Android 13 and later the typed getParcelable is used; earlier versions cast with as?,
        // so a value of another type becomes null.
        val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("data_arg", RemoveAppModel::class.java)
        } else {
            arguments?.getParcelable<Parcelable>("data_arg") as? RemoveAppModel
        }
        return model ?: null
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps do not dismiss, so only the views wired below close the
        // dialog.
        isCancelable = false
        setWidthPercent(82)
        applyBlurBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = getModel()
        // With no model, no texts are set and only the cancel handler is wired.
        if (model != null) {
            when (model.itemType) {
                2 -> {
                    // An empty title falls back to the default folder title.
                    binding.captionText.text = getString(StringRes.removeItemTitle, model.title.ifEmpty { getString(StringRes.defaultFolderTitle) })
                    binding.valueText.text = getString(StringRes.removeFolderMessage)
                    binding.deleteApp.visibility = View.GONE
                    binding.deteteAppDivider.visibility = View.GONE
                    binding.footerText.setOnClickListener { onTypeTwoConfirmClick(this, it) }
                }

                4, 5 -> {
                    binding.captionText.text = getString(StringRes.removeWidgetTitle)
                    binding.valueText.text = getString(StringRes.removeWidgetMessage)
                    binding.deleteApp.visibility = View.GONE
                    binding.deteteAppDivider.visibility = View.GONE
                    binding.footerText.setOnClickListener { onSystemAppConfirmClick(this, it) }
                }

                else -> {
                    val context = requireContext()
                    binding.captionText.text = getString(StringRes.removeItemTitle, model.title)
                    binding.valueText.text = getString(StringRes.removeAppMessage)
                    // System apps hide the delete option and its divider, so for them only the
                    // removal result 1 can be sent.
                    val isSystem = AppInstallChecker.isSystemApp(context, model.pkName)
                    binding.deleteApp.visibility = if (isSystem) View.GONE else View.VISIBLE
                    binding.deteteAppDivider.visibility = if (isSystem) View.GONE else View.VISIBLE
                    binding.footerText.setOnClickListener { onRemoveConfirmClick(this, it) }
                    binding.deleteApp.setOnClickListener { onDeleteAppClick(this, it) }
                }
            }
        }
        // Set in every case, including when the model is missing.
        binding.titleText.setOnClickListener { onCancelClick(this, it) }
    }
}
