package com.android.gui.ui.feature.settings.applibrary.manage

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import adapters.BindingViewHolder
import adapters.PopupListAdapter
import app.di.DataModule
import app.model.GroupLibraryModel
import com.android.gui.ui.feature.settings.TestHiltActivity
import com.android.gui.ui.feature.settings.TestHiltApp
import com.android.gui.ui.feature.settings.host
import com.android.gui.ui.feature.settings.idleUntil
import com.android.launcher3.R
import com.android.launcher3.databinding.RowManageLibraryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import manage.ManageLibraryViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestHiltApp::class)
class ManageLibraryFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun groupAddedMovedAndDeletedStaysSoInTheDatabaseAndBuiltInGroupsStay() {
        val db = DataModule.provideDatabase(app)
        val groups = DataModule.provideGroupLibraryRepository(db)
        fun stored() = runBlocking(Dispatchers.IO) { groups.getAll() }.sortedBy { it.order }.map { it.groupKey to it.order }
        runBlocking(Dispatchers.IO) {
            groups.insertAll(listOf(GroupLibraryModel("OTHER_GROUP_KEY", 1), GroupLibraryModel("SOCIAL_GROUP_KEY", 2)))
        }
        TestHiltActivity.viewModels = mapOf(ManageLibraryViewModel::class.java.name to {
            ManageLibraryViewModel(app, Dispatchers.IO, DataModule.provideLocaleDao(app, db), groups)
        })
        val activity = Robolectric.buildActivity(TestHiltActivity::class.java).setup().get()
        val fragment = ManageLibraryFragment()
        host(activity, fragment)
        val recycler = fragment.binding.bounceRecyclerView
        val adapter = recycler.adapter as PopupListAdapter<*>
        fun keys() = adapter.currentList.map { (it as GroupLibraryModel).groupKey }
        fun row(position: Int): BindingViewHolder {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 1920)
            return recycler.findViewHolderForAdapterPosition(position) as BindingViewHolder
        }
        idleUntil { keys().size == 2 }

        // Add "Work" through the text dialog.
        fragment.binding.appBarLayout.iconLeft.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("AddTextDialogFragment")?.view != null }
        val dialogView = fragment.childFragmentManager.findFragmentByTag("AddTextDialogFragment")!!.requireView()
        dialogView.requireViewById<EditText>(R.id.dialog_message).setText("Work")
        dialogView.requireViewById<Button>(R.id.btn_ok).performClick()
        idleUntil { keys() == listOf("OTHER_GROUP_KEY", "SOCIAL_GROUP_KEY", "Work") }

        // Drag it to the top.
        val field = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        val callback = field.get(recycler.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        callback.onMove(recycler, row(2), row(0))
        idleUntil { stored() == listOf("Work" to 1, "OTHER_GROUP_KEY" to 2, "SOCIAL_GROUP_KEY" to 3) }

        // Swipe open and delete it; a built-in group refuses the same.
        fun delete(position: Int) = (row(position).binding as RowManageLibraryBinding).apply {
            icon.performClick()
            actionImage.performClick()
        }
        delete(keys().indexOf("SOCIAL_GROUP_KEY"))
        delete(keys().indexOf("Work"))
        idleUntil { keys() == listOf("OTHER_GROUP_KEY", "SOCIAL_GROUP_KEY") }
        assertEquals(listOf("OTHER_GROUP_KEY" to 2, "SOCIAL_GROUP_KEY" to 3), stored())
        db.close()
    }
}
