/*
 * Builds a plain AlertDialog with a title and message from the arguments and one OK button, and
 * tints that button with the accent color once the dialog is shown. A missing title or message
 * becomes empty text.
 */
package com.brisalor.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.android.launcher3.R

class NotifyDialog : DialogFragment() {

   companion object

   private fun onPositiveClicked(dialogInterface: DialogInterface, which: Int) {
   }

   /**
    * getButton returns the button only after the dialog is shown, so this runs from the show
    * listener.
    */
   private fun tintPositiveButton(dialog: AlertDialog) {
      val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
      positiveButton.setTextColor(resources.getColor(R.color.ui_accent))
   }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val builder = AlertDialog.Builder(this.activity)
      val title = arguments?.getString("title") ?: ""
      val msg = arguments?.getString("msg") ?: ""
      builder
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
               this.onPositiveClicked(dialog, which)
            }

      val dialog = builder.create()
      dialog.setOnShowListener { tintPositiveButton(dialog) }

      return dialog
   }

   /**
    * Any failure to add or commit is logged under the ConfirmDialog tag, and the dialog is not
    * shown.
    */
   override fun show(manager: FragmentManager, tag: String?) {
      try {
         val ft = manager.beginTransaction()
         ft.add(this, tag)
         ft.commit()
      } catch (e: Exception) {
         Log.d("ConfirmDialog", "show exception", e)
      }
   }
}
