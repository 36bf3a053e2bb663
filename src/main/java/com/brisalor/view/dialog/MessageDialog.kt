/*
 * Shows a non-cancelable message dialog whose title and HTML message come from the arguments. Its
 * single OK button calls onConfirm with true and then dismisses. The caller sets onConfirm
 * directly, and onStart sizes the window to 90 percent of the display width each time the dialog
 * starts.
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.logError
import com.brisalor.view.databinding.MessageDialogBinding

class MessageDialog : DialogFragment() {

   companion object
   
   /**
    * Assigned in onCreateView; reading it before then throws.
    */
   private lateinit var binding: MessageDialogBinding
   var onConfirm: ((Boolean) -> Unit)? = null

   private fun onConfirmClicked(view: View) {
      onConfirm?.invoke(true)
      // The state-loss variant lets the dismiss go through even after the host has saved its
      // state.
      dismissAllowingStateLoss()
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      binding = MessageDialogBinding.inflate(inflater, container, false)
      return binding.root
   }

   override fun onStart() {
      super.onStart()
      // Back presses and outside touches no longer close the dialog, so the button is the only way
      // out.
      isCancelable = false
      setWidthPercent(90)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      arguments?.let {
         binding.tvTitle.text = it.getString("title")
         // Legacy mode renders the message's HTML tags as styled text.
         binding.tvMessage.text = Html.fromHtml(it.getString("msg"), Html.FROM_HTML_MODE_LEGACY)
         if (it.getString("pos") == null) {
            binding.btnOk.text = if ("".isEmpty()) getString(android.R.string.ok) else ""
         }
      }
      binding.btnOk.setOnClickListener { onConfirmClicked(it) }
   }

   /**
    * The transaction is committed directly; any exception is logged, and the dialog then does not
    * appear.
    */
   override fun show(manager: FragmentManager, tag: String?) {
      try {
         val ft = manager.beginTransaction()
         ft.add(this, tag)
         ft.commit()
      } catch (e: Exception) {
         logError(this, "show exception")
      }
   }

   fun setWidthPercent(percentage: Int) {
      val percent = percentage.toFloat() / 100
      // System display metrics cover the whole screen rather than the host window, so on a 1080 px
      // wide display a value of 90 gives a 972 px wide dialog.
      val dm = Resources.getSystem().displayMetrics
      val percentageWidth = Rect(0, 0, dm.widthPixels, dm.heightPixels)
      val percentWidth = percentageWidth.width() * percent
      dialog?.window?.setGravity(Gravity.CENTER)
      dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
   }
}
