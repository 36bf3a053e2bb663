/*
 * Shows a non-cancelable dialog whose title, message, positive label, optional checkbox and
 * optional cancel button are all read from the arguments bundle. The positive button reports true
 * together with the checkbox state, and the cancel button reports false, false. Both buttons then
 * dismiss with state loss allowed. The result callback is held only as a constructor property and
 * is not written into the arguments.
 */
package com.brisalor.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.brisalor.view.databinding.ConfirmCheckedBinding

/**
 * The first flag is true only for the positive button. The second flag carries the checkbox state
 * on that path and is always false on cancel.
 */
class ConfirmCheckedDialog(
    private val onConfirm: (Boolean, Boolean) -> Unit = { _, _ -> }
) : DialogFragment() {

    private lateinit var binding: ConfirmCheckedBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ConfirmCheckedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { d ->
            d.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            d.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // With this set, back presses and outside touches do not close the dialog, so only the two
        // buttons can end it and fire onConfirm.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            binding.title.text = bundle.getString("title")
            binding.msg.text = bundle.getString("msg")

            // A missing key defaults to an empty string. TextUtils.isEmpty also treats null as
            // empty, so in both cases the checkbox row is removed from the layout.
            val checkMsg = bundle.getString("check_message", "")
            if (!TextUtils.isEmpty(checkMsg)) {
                binding.checkMessage.text = checkMsg
                binding.checkBoxContainer.visibility = View.VISIBLE
            } else {
                binding.checkBoxContainer.visibility = View.GONE
            }

            binding.btnPositive.text = bundle.getString("pos")

            // A missing or empty "nav" hides the cancel button. Any other value shows the button
            // and is used as its label.
            val nav = bundle.getString("nav", "")
            if (TextUtils.isEmpty(nav)) binding.btnCancel.visibility = View.GONE
            else {
                binding.btnCancel.visibility = View.VISIBLE
                binding.btnCancel.text = bundle.getString("nav")
            }
        }

        binding.btnPositive.setOnClickListener { onPositiveClick(this, it) }
        binding.btnCancel.setOnClickListener { onNegativeClick(this, it) }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The fragment is added with a plain commit. Any exception from the transaction is only
        // logged, so the dialog simply does not appear and onConfirm is never called.
        try {
            manager.beginTransaction().apply {
                add(this@ConfirmCheckedDialog, tag)
                commit()
            }
        } catch (e: Exception) {
            Log.d("ConfirmDialog", "show exception", e)
        }
    }

    companion object {
        private fun onPositiveClick(dlg: ConfirmCheckedDialog, view: View) {
            // The box's state is read even when its container is GONE, so a hidden checkbox still
            // reports whatever state it holds.
            val checked = dlg.binding.checkBox.isChecked
            // The callback runs before dismissal, so the caller gets the result while the dialog
            // is still attached.
            dlg.onConfirm.invoke(true, checked)
            dlg.dismissAllowingStateLoss()
        }

        private fun onNegativeClick(dlg: ConfirmCheckedDialog, view: View) {
            dlg.onConfirm.invoke(false, false)
            dlg.dismissAllowingStateLoss()
        }
    }
}
