/*
 * Checks that moving an app to another group from the library settings screen changes both its
 * row's subtitle and its stored group. The test seeds two groups in the database and opens the
 * library screen from settings. It finds the app's row by its flattened component and taps it to
 * open the group radio dialog. It then binds and clicks the radio row for the second group. Last,
 * it waits until the subtitle shows that group's title and the repository holds only that one
 * assignment.
 */
package com.android.gui.ui.feature.settings.applibrary

import android.app.Application
import android.widget.FrameLayout
import adapters.PopupListAdapter
import app.categories.AppCategories
import app.di.DataModule
import app.model.AppListEntry
import app.model.GroupLibraryModel
import app.ui.binding.RowAppLibraryBinding
import com.android.gui.ui.feature.settings.appicon.addLauncherApp
import com.android.gui.ui.feature.settings.holdHomeRole
import com.android.gui.ui.feature.settings.open
import com.android.gui.ui.feature.settings.rowBinding
import start.AppStart.settleUntil
import com.android.gui.ui.feature.settings.startSettings
import com.android.launcher3.StringRes
import com.brisalor.view.databinding.RowGroupRadioBinding
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AllAppLibraryFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun appMovedToAnotherGroupShowsThere() {
        // addLauncherApp returns the key that is compared with each entry's flattened component
        // and with the stored component at the end, so both checks rely on that format.
        val key = addLauncherApp(app, "com.example.Camera")
        // The groups the home screen has made of the installed apps.
        val db = DataModule.provideDatabase(app)
        // The repository uses the same database instance, so the final read sees what the screen
        // wrote. The database is closed only after that read.
        val apps = DataModule.provideAppLibraryRepository(app, db)
        // Seeding blocks on the IO dispatcher, so both groups exist before the screen first
        // queries them.
        runBlocking(Dispatchers.IO) {
            DataModule.provideGroupLibraryRepository(db)
                .insertAll(listOf(GroupLibraryModel("OTHER_GROUP_KEY", 1), GroupLibraryModel("SOCIAL_GROUP_KEY", 2)))
        }
        // Called before startSettings, so the settings start with the home role already held.
        holdHomeRole()
        val fragment = startSettings().open<AllAppLibraryFragment> { it.row6 }
        val recycler = fragment.binding.bounceRecyclerView

        // Looks the row up again on each call because the adapter's list is replaced as data
        // arrives. It returns null while the app's item is not yet listed, which lets settleUntil
        // poll it.
        fun row(): RowAppLibraryBinding? {
            val items = (recycler.adapter as PopupListAdapter<*>).currentList
            val position = items.indexOfFirst { it is AppListEntry.ItemEntry && it.component.flattenToString() == key }
            return if (position < 0) null else recycler.rowBinding(position) as RowAppLibraryBinding
        }
        // Stays null until the row exists; after that it is the group title in the row's subtitle.
        fun groupShown() = row()?.subtitleText?.text?.toString()

        settleUntil { groupShown() != null }
        // Before any move, the app is shown under the OTHER_GROUP_KEY title.
        assertEquals(AppCategories.getGroupTitle(app, "OTHER_GROUP_KEY"), groupShown())

        row()!!.root.performClick()
        val tag = app.getString(StringRes.group_dialog_title)
        settleUntil { fragment.childFragmentManager.findFragmentByTag(tag)?.view != null }
        // The dialog is found under the same title string it is tagged with.
        val dialog = fragment.childFragmentManager.findFragmentByTag(tag) as GroupRadioDialog
        val social = dialog.adapter.currentList.indexOfFirst { (it as RadioModel).extraValue == "SOCIAL_GROUP_KEY" }
        // A holder is created and bound by hand into a fresh FrameLayout rather than waiting for
        // the dialog's list to lay out. Clicking the bound container reaches the adapter's
        // handling for the SOCIAL_GROUP_KEY row.
        val holder = dialog.adapter.createViewHolder(FrameLayout(dialog.requireContext()), 0)
        dialog.adapter.bindViewHolder(holder, social)
        (holder.binding as RowGroupRadioBinding).itemContainer.performClick()

        val socialTitle = AppCategories.getGroupTitle(app, "SOCIAL_GROUP_KEY")
        settleUntil { groupShown() == socialTitle }
        // Read straight from the repository, not the UI: exactly one assignment must be stored,
        // and it must be the new group.
        assertEquals(mapOf(key to "SOCIAL_GROUP_KEY"), runBlocking(Dispatchers.IO) { apps.getAll() }.associate { it.component to it.groupKey })
        db.close()
    }
}
