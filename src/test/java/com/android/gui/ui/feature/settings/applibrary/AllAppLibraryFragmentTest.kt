package com.android.gui.ui.feature.settings.applibrary

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import adapters.BindingViewHolder
import adapters.PopupListAdapter
import app.categories.AppCategories
import app.di.DataModule
import app.drawer2.AppDrawerViewModel
import app.model.AppListEntry
import app.model.GroupLibraryModel
import app.ui.binding.RowAppLibraryBinding
import com.android.gui.ui.feature.settings.TestHiltActivity
import com.android.gui.ui.feature.settings.TestHiltApp
import com.android.gui.ui.feature.settings.appicon.addLauncherApp
import com.android.gui.ui.feature.settings.host
import com.android.gui.ui.feature.settings.idleUntil
import com.android.launcher3.StringRes
import com.brisalor.view.databinding.RowGroupRadioBinding
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestHiltApp::class)
class AllAppLibraryFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun appMovedToAnotherGroupShowsThere() {
        val key = addLauncherApp(app, "com.example.Camera")
        val db = DataModule.provideDatabase(app)
        val groups = DataModule.provideGroupLibraryRepository(db)
        val apps = DataModule.provideLocaleDao(app, db)
        runBlocking(Dispatchers.IO) {
            groups.insertAll(listOf(GroupLibraryModel("OTHER_GROUP_KEY", 1), GroupLibraryModel("SOCIAL_GROUP_KEY", 2)))
        }
        TestHiltActivity.viewModels = mapOf(AppDrawerViewModel::class.java.name to {
            AppDrawerViewModel(app, Dispatchers.IO, apps, groups, DataModule.provideHistoryDao(db))
        })
        val activity = Robolectric.buildActivity(TestHiltActivity::class.java).setup().get()
        val fragment = AllAppLibraryFragment()
        host(activity, fragment)
        val recycler = fragment.binding.bounceRecyclerView

        fun row(): RowAppLibraryBinding? {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 1920)
            val items = (recycler.adapter as PopupListAdapter<*>).currentList
            val position = items.indexOfFirst { it is AppListEntry.ItemEntry && it.component.flattenToString() == key }
            if (position < 0) return null
            return (recycler.findViewHolderForAdapterPosition(position) as? BindingViewHolder)?.binding as? RowAppLibraryBinding
        }
        fun groupShown() = row()?.subtitleText?.text?.toString()

        idleUntil { groupShown() != null }
        assertEquals(AppCategories.getGroupTitle(app, "OTHER_GROUP_KEY"), groupShown())

        row()!!.root.performClick()
        val tag = app.getString(StringRes.group_dialog_title)
        idleUntil { fragment.childFragmentManager.findFragmentByTag(tag)?.view != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag(tag) as GroupRadioDialog
        val social = dialog.adapter.currentList.indexOfFirst { (it as RadioModel).extraValue == "SOCIAL_GROUP_KEY" }
        val holder = dialog.adapter.createViewHolder(FrameLayout(dialog.requireContext()), 0)
        dialog.adapter.bindViewHolder(holder, social)
        (holder.binding as RowGroupRadioBinding).itemContainer.performClick()

        val socialTitle = AppCategories.getGroupTitle(app, "SOCIAL_GROUP_KEY")
        idleUntil { groupShown() == socialTitle }
        assertEquals(mapOf(key to "SOCIAL_GROUP_KEY"), runBlocking(Dispatchers.IO) { apps.getAll() }.associate { it.component to it.groupKey })
        db.close()
    }
}
