/*
 * A single-field text entry dialog configured through its arguments bundle. newInstance stores the
 * title, message, button labels and two flags; the lazy properties read them back when
 * onViewCreated fills the views and wires the buttons. OK is enabled only while the trimmed text
 * is non-empty, and its click hands that text to onResult. Cancel hands over an empty string
 * instead.
 */
package com.brisalor.view.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.brisalor.core.base.fragment.BaseDialogBindingFragment
import com.brisalor.view.databinding.AddTextDialogFragmentBinding
import app.util2.logError

class AddTextDialogFragment : BaseDialogBindingFragment<AddTextDialogFragmentBinding>(AddTextDialogFragmentBinding::inflate) {

    /**
     * Set only by newInstance, and kept in this field rather than in the arguments bundle.
     */
    private var onResult: ((String) -> Unit)? = null

    private val title: String? by lazy {
        arguments?.getString(ARG_TITLE)
    }

    private val message: String? by lazy {
        arguments?.getString(ARG_MSG)
    }

    private val positiveTitle: String? by lazy {
        arguments?.getString(ARG_POS_TITLE)
    }

    private val navTitle: String? by lazy {
        arguments?.getString(ARG_NAV_TITLE)
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so the true fallback here and in
     * isAutoDismiss applies only when arguments itself is null.
     */
    private val isAdd: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_ADD) ?: true
    }

    private val isAutoDismiss: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_AUTO_DISMISS) ?: true
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MSG = "arg_msg"
        private const val ARG_POS_TITLE = "arg_pos_title"
        private const val ARG_NAV_TITLE = "arg_nav_title"
        private const val ARG_IS_ADD = "arg_is_add"
        private const val ARG_IS_AUTO_DISMISS = "arg_is_auto_dismiss"

        fun newInstance(
            title: String?,
            message: String?,
            positiveTitle: String?,
            navTitle: String? = null,
            isAdd: Boolean = true,
            isAutoDismiss: Boolean = true,
            onResult: ((String) -> Unit)? = null
        ): AddTextDialogFragment {
            return AddTextDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MSG, message)
                    putString(ARG_POS_TITLE, positiveTitle)
                    putString(ARG_NAV_TITLE, navTitle)
                    putBoolean(ARG_IS_ADD, isAdd)
                    putBoolean(ARG_IS_AUTO_DISMISS, isAutoDismiss)
                }
                this.onResult = onResult
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setWidthPercent(95)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = title
        // In add mode the message is a hint over an empty field; otherwise it is prefilled text
        // for the user to edit.
        if (isAdd) {
            binding.dialogMessage.hint = message
        } else {
            // This runs before the TextWatcher is attached, so the prefilled text does not change
            // whether OK is enabled.
            binding.dialogMessage.setText(message)
        }

        // Buttons text
        if (positiveTitle != null) {
            // A null label hides the button instead of leaving it blank; the same holds for the
            // cancel button below.
            binding.btnOk.setText(positiveTitle)
        } else {
            binding.btnOk.isVisible = false
        }

        if (navTitle != null) {
            binding.btnCancel.setText(navTitle)
        } else {
            binding.btnCancel.isVisible = false
        }

        // TextWatcher -> Positive enable/disable
        binding.dialogMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.trim()
                // Input made only of whitespace counts as empty.
                binding.btnOk.isEnabled = !text.isNullOrEmpty()
            }
        })

        binding.btnOk.setOnClickListener { v -> onPositiveClick(v) }
        binding.btnCancel.setOnClickListener { v -> onNegativeClick(v) }
    }

    private fun onPositiveClick(view: View) {
        val text = binding.dialogMessage.text?.trim()?.toString() ?: ""
        onResult?.invoke(text)
        // Clearing happens after the callback and fires the watcher, which disables OK. When
        // isAutoDismiss is false, the dialog stays open for another entry.
        binding.dialogMessage.text?.clear()
        if (isAutoDismiss) dismissAllowingStateLoss()
    }

    private fun onNegativeClick(view: View) {
        // Cancel reports an empty string and dismisses the dialog whatever isAutoDismiss is set
        // to.
        onResult?.invoke("")
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The fragment is added with a plain commit. Any exception is logged and swallowed, so a
        // failure leaves the dialog unshown instead of propagating.
        try {
            manager.beginTransaction().add(this, tag).commit()
        } catch (e: Exception) {
            logError(this, "show exception")
        }
    }
}
