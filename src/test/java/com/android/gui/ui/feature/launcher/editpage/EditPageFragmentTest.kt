/*
 * Opens EditPageFragment as a dialog over pages given as ids paired with preview bitmaps. Each
 * callback call is captured as a Triple of id list, removed id and finished flag. One test removes
 * a page through the child ConfirmDialog; the other closes the editor through its title.
 */
package com.android.gui.ui.feature.launcher.editpage

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.brisalor.view.dialog.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EditPageFragmentTest {

    @Test
    fun aConfirmedRemovalReportsThePageAndDropsIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // A 4x4 bitmap is enough for a preview, and both pages share this one instance.
        val preview = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val reports = mutableListOf<Triple<List<Int>, Int, Boolean>>()
        val editor = EditPageFragment.newInstance(listOf(11 to preview, 12 to preview)).apply {
            callback = { ids, removed, finished -> reports += Triple(ids, removed, finished) }
        }
        editor.show(activity.supportFragmentManager, "edit_page")
        activity.supportFragmentManager.executePendingTransactions()
        val list = editor.requireView().findViewById<RecyclerView>(R.id.panel_recycler)!!
        // Measuring and laying out the RecyclerView binds its rows; without this,
        // findViewHolderForAdapterPosition returns null. measure(0, 0) passes UNSPECIFIED specs of
        // size 0.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        // Position 0 is the header; position 1 is page 11.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.icon_end)!!.performClick()
        // The confirmation is shown through the editor's child fragment manager under the tag
        // "remove_this_page", so that manager is flushed and searched.
        editor.childFragmentManager.executePendingTransactions()
        val confirm = editor.childFragmentManager.findFragmentByTag("remove_this_page") as ConfirmDialog
        confirm.requireView().findViewById<Button>(R.id.btn_positive)!!.performClick()
        // Idling the main looper lets the removal and its callback run before the assertions.
        ShadowLooper.idleMainLooper()

        // The first report names page 11 as removed, with an empty id list and finished false.
        assertEquals(Triple(emptyList<Int>(), 11, false), reports.first())
        // Two items were three: the header plus pages 11 and 12, less the removed 11.
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun tappingTheTitleClosesTheEditorWithOneFinishedReport() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val reports = mutableListOf<Triple<List<Int>, Int, Boolean>>()
        val editor = EditPageFragment.newInstance(listOf(11 to Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))).apply {
            callback = { ids, removed, finished -> reports += Triple(ids, removed, finished) }
        }
        editor.show(activity.supportFragmentManager, "edit_page")
        activity.supportFragmentManager.executePendingTransactions()

        editor.requireView().findViewById<View>(R.id.panel_title)!!.performClick()
        ShadowLooper.idleMainLooper()

        // Exactly one report, with -1 as the removed id and finished set true.
        assertEquals(listOf(Triple(emptyList<Int>(), -1, true)), reports)
    }
}
