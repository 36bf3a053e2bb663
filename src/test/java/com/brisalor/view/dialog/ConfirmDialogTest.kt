/*
 * Robolectric tests that show ConfirmDialog in a themed AppCompatActivity and check what its
 * buttons show and do. Both tests go through show(), which commits the dialog and runs the pending
 * fragment transaction. The first checks the fallback label of the positive button, then clicks it
 * and checks that the callback got true exactly once and that the dialog left its fragment
 * manager. The second checks that a null negative title hides the cancel button.
 */
package com.brisalor.view.dialog

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {

    /**
     * executePendingTransactions runs the show() commit at once, so the dialog is attached and
     * requireView() works as soon as this returns.
     */
    private fun show(dialog: ConfirmDialog): ConfirmDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        dialog.show(activity.supportFragmentManager, "confirm")
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    @Test
    fun positiveAnswersTrueAndCloses() {
        val answers = mutableListOf<Boolean>()
        val dialog = show(ConfirmDialog.newInstance("Remove page?", "Gone for good", "", "No").apply {
            setCallback { answers += it }
        })
        val positive = dialog.requireView().findViewById<Button>(R.id.btn_positive)!!
        // An empty positive title falls back to the system OK label.
        assertEquals(dialog.getString(android.R.string.ok), positive.text.toString())

        // The click's effects are only checked after the main looper has idled, so the callback
        // and the dismissal it posts have run before the asserts.
        positive.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), answers)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun withoutANegativeTitleTheCancelButtonIsHidden() {
        // A null negative title, not an empty one, is what gives View.GONE here.
        val dialog = show(ConfirmDialog.newInstance("Title", "Message", "Yes", null))
        val cancel = dialog.requireView().findViewById<Button>(R.id.btn_cancel)!!
        assertEquals(View.GONE, cancel.visibility)
    }
}
