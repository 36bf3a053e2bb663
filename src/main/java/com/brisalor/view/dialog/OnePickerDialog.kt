/*
 * Lets the user pick a duration as hours, minutes and seconds on three pickers and reports it
 * through onPicked. The caller sets hour, minute, second, allowZero and onPicked before the view
 * is created, and onViewCreated copies the start values into the pickers and wires the buttons.
 * Both buttons report the current picker values and dismiss, with the last flag telling confirm
 * from cancel.
 */
package com.brisalor.view.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.logError
import app.util2.showFragmentToast
import com.android.launcher3.R
import com.brisalor.view.databinding.DialogPickerBinding

class OnePickerDialog : DialogFragment() {

   companion object
   private lateinit var binding: DialogPickerBinding
   var hour: Int = 0
   var minute: Int = 0
   var second: Int = 0
   /**
    * When false, confirming 0:00:00 is refused with a toast and the dialog stays open.
    */
   var allowZero: Boolean = false
   /**
    * Defaults to a no-op, so the buttons work even if the caller never sets a callback.
    */
   var onPicked: (h: Int, m: Int, s: Int, isConfirm: Boolean) -> Unit = { _: Int, _: Int, _: Int, _: Boolean -> }

   private fun onConfirmClicked(view: View) {
      // Picker values start at zero, so the sum is zero only when all three are zero; for example,
      // 0+0+0 is blocked but 0+0+5 passes.
      if (binding.pickerHour.value + binding.pickerMinute.value + binding.pickerSecond.value == 0 && !allowZero) {
         showFragmentToast(R.string.select_time)
         return
      }
      onPicked.invoke(binding.pickerHour.value, binding.pickerMinute.value, binding.pickerSecond.value, true)
      dismissAllowingStateLoss()
   }

   private fun onCancelClicked(view: View) {
      // Cancel skips the zero check and reports whatever the pickers show, flagged false.
      onPicked.invoke(binding.pickerHour.value, binding.pickerMinute.value, binding.pickerSecond.value, false)
      dismissAllowingStateLoss()
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      binding = DialogPickerBinding.inflate(inflater, container, false)
      return binding.root
   }

   override fun onStart() {
      super.onStart()
      // Back presses and outside touches cannot close the dialog, so onPicked always runs through
      // one of the buttons.
      isCancelable = false
      setWidthPercent(90)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      arguments?.let {
         binding.tvTitle.text = it.getString("title")

         if (it.getString("pos") == null) {
            binding.btnOk.text = if ("".isEmpty()) getString(android.R.string.ok) else ""
         }

         // With a nav argument the cancel button shows that text, or the platform Cancel label
         // when it is empty; without the argument the button is hidden.
         it.getString("nav")?.let { nav ->
            binding.btnCancel.visibility = View.VISIBLE
            binding.btnCancel.text = if (nav.isEmpty()) getString(android.R.string.cancel) else nav
         } ?: run {
            binding.btnCancel.visibility = View.GONE
         }
      }

      // The ranges are set first so the start values fall inside them when applied: hour takes 0
      // to 23, and minute and second take 0 to 59.
      binding.pickerHour.maxValue = 23
      binding.pickerMinute.maxValue = 59
      binding.pickerSecond.maxValue = 59

      binding.pickerHour.value = hour
      binding.pickerMinute.value = minute
      binding.pickerSecond.value = second

      binding.btnOk.setOnClickListener { onConfirmClicked(it) }
      binding.btnCancel.setOnClickListener { onCancelClicked(it) }
   }

   /**
    * Any failure to add or commit is logged, and the dialog then does not appear.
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

   fun setWidthPercent(percent: Int) {
      val per = percent
      val dm = Resources.getSystem().displayMetrics
      val percentageWidth = Rect(0, 0, dm.widthPixels, dm.heightPixels)
      // On a 1080 px wide display, 90 gives a 972 px wide window, while the height wraps the
      // content.
      val percentWidth = percentageWidth.width() * (per.toFloat() / 100)
      dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
   }
}
