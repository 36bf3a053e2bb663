/*
 * Checks that adding, reordering and deleting groups on the library's group management screen
 * reach the database. Two groups are seeded, and the screen is reached through the library
 * screen's app bar button. A group is added through the text dialog and moved to the top by
 * calling the list's ItemTouchHelper callback directly. Delete is then tried on a seeded group and
 * on the new one. Each step waits with settleUntil on either the adapter's keys or the stored
 * rows.
 */
package com.android.gui.ui.feature.settings.applibrary.manage

import android.app.Application
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import adapters.PopupListAdapter
import app.di.DataModule
import app.model.GroupLibraryModel
import com.android.gui.ui.feature.settings.applibrary.AllAppLibraryFragment
import com.android.gui.ui.feature.settings.current
import com.android.gui.ui.feature.settings.holdHomeRole
import com.android.gui.ui.feature.settings.open
import com.android.gui.ui.feature.settings.row
import com.android.gui.ui.feature.settings.rowBinding
import start.AppStart.settleUntil
import com.android.gui.ui.feature.settings.startSettings
import com.android.launcher3.R
import com.android.launcher3.databinding.RowManageLibraryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ManageLibraryFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun groupAddedMovedAndDeletedStaysSoInTheDatabaseAndBuiltInGroupsStay() {
        val db = DataModule.provideDatabase(app)
        val groups = DataModule.provideGroupLibraryRepository(db)
        // Reads all rows sorted by order as key-to-order pairs, so comparisons depend on the order
        // values and not on storage order.
        fun stored() = runBlocking(Dispatchers.IO) { groups.getAll() }.sortedBy { it.order }.map { it.groupKey to it.order }
        runBlocking(Dispatchers.IO) {
            groups.insertAll(listOf(GroupLibraryModel("OTHER_GROUP_KEY", 1), GroupLibraryModel("SOCIAL_GROUP_KEY", 2)))
        }
        holdHomeRole()
        val activity = startSettings()
        // The library's app bar button leads to its groups.
        activity.open<AllAppLibraryFragment> { it.row6 }.binding.appBarLayout.imageSecond.performClick()
        // Both the type and an inflated view are required, because the type check can pass before
        // the new fragment has a view.
        settleUntil { activity.current() is ManageLibraryFragment && activity.current().view != null }
        val fragment = activity.current() as ManageLibraryFragment
        val recycler = fragment.binding.bounceRecyclerView
        // Maps the adapter's current list to group keys; the cast expects every item to be a
        // GroupLibraryModel.
        fun keys() = (recycler.adapter as PopupListAdapter<*>).currentList.map { (it as GroupLibraryModel).groupKey }
        // Waits for both seeded groups before any interaction.
        settleUntil { keys().size == 2 }

        // Add "Work" through the text dialog.
        fragment.binding.appBarLayout.iconLeft.performClick()
        settleUntil { fragment.childFragmentManager.findFragmentByTag("AddTextDialogFragment")?.view != null }
        val dialogView = fragment.childFragmentManager.findFragmentByTag("AddTextDialogFragment")!!.requireView()
        dialogView.requireViewById<EditText>(R.id.dialog_message).setText("Work")
        dialogView.requireViewById<Button>(R.id.btn_ok).performClick()
        // The new group is appended after the seeded ones, with the typed text as its key.
        settleUntil { keys() == listOf("OTHER_GROUP_KEY", "SOCIAL_GROUP_KEY", "Work") }

        // Drag it to the top.
        val field = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        // The helper is taken as item decoration 0, so it must be the first decoration on the
        // list.
        val callback = field.get(recycler.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        // Moving position 2 (Work) to 0 rewrites the stored orders from 1: Work 1, OTHER_GROUP_KEY
        // 2, SOCIAL_GROUP_KEY 3.
        callback.onMove(recycler, recycler.row(2), recycler.row(0))
        settleUntil { stored() == listOf("Work" to 1, "OTHER_GROUP_KEY" to 2, "SOCIAL_GROUP_KEY" to 3) }

        // Swipe open and delete it; a built-in group refuses the same.
        fun delete(position: Int) = (recycler.rowBinding(position) as RowManageLibraryBinding).apply {
            assertTrue(icon.isShown && icon.drawable != null)
            icon.performClick()
            actionImage.performClick()
        }
        // Positions are looked up fresh for each call. SOCIAL_GROUP_KEY is tried first and must
        // still be listed afterwards.
        delete(keys().indexOf("SOCIAL_GROUP_KEY"))
        delete(keys().indexOf("Work"))
        settleUntil { keys() == listOf("OTHER_GROUP_KEY", "SOCIAL_GROUP_KEY") }
        // After Work is deleted, the remaining groups keep orders 2 and 3; they are not renumbered
        // to 1 and 2.
        assertEquals(listOf("OTHER_GROUP_KEY" to 2, "SOCIAL_GROUP_KEY" to 3), stored())
        db.close()
    }
}
