/*
 * Registers a launcher activity of this package, then opens the settings as the holder of the home
 * role and goes to the app icon list. From there it opens the detail screen for that app. It
 * renames the app through a text dialog, picks the first built-in icon and saves. Finally it reads
 * IconCache to check that the title and a bitmap were stored under the app's component key.
 * addLauncherApp builds the LauncherActivityInfo by reflection and is shared with other tests.
 */
package com.android.gui.ui.feature.settings.appicon

import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.icon.IconCache
import app.model.AppListEntry
import adapters.PopupListAdapter
import com.android.gui.ui.feature.settings.current
import com.android.gui.ui.feature.settings.holdHomeRole
import com.android.gui.ui.feature.settings.open
import com.android.gui.ui.feature.settings.row
import start.AppStart.settleUntil
import com.android.gui.ui.feature.settings.startSettings
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Registers a launcher activity [name] of this package; returns its component key. */
fun addLauncherApp(context: Context, name: String): String {
    // The activity sits in this app's own package, so its component is this package plus name.
    val info = ActivityInfo().apply {
        packageName = context.packageName
        this.name = name
        applicationInfo = context.applicationInfo
    }
    // LauncherActivityInfoInternal is a hidden framework class, built by reflection from the
    // activity info, a null incremental-states info and the current user.
    val internal = ReflectionHelpers.callConstructor(
        Class.forName("android.content.pm.LauncherActivityInfoInternal"),
        ClassParameter.from(ActivityInfo::class.java, info),
        ClassParameter.from(Class.forName("android.content.pm.IncrementalStatesInfo"), null),
        ClassParameter.from(android.os.UserHandle::class.java, Process.myUserHandle()),
    )
    // The public LauncherActivityInfo comes from its non-public constructor, taking the context
    // and that internal object.
    val launcherInfo = ReflectionHelpers.callConstructor(
        LauncherActivityInfo::class.java,
        ClassParameter.from(Context::class.java, context),
        ClassParameter(internal.javaClass, internal),
    )
    // Adding it to the shadow LauncherApps for the current user makes it show up in that user's
    // activity lists.
    shadowOf(context.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), launcherInfo)
    // The key is the flattened component, in the same form the test later compares against each
    // entry's component.flattenToString().
    return launcherInfo.componentName.flattenToString()
}

@RunWith(RobolectricTestRunner::class)
class AppIconDetailFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun labelAndBuiltInIconSavedForAnAppComeBackFromIconCache() {
        val key = addLauncherApp(app, "com.example.Camera")
        // The home role must be held before startSettings, so that the welcome screen hands on to
        // the dashboard, where open clicks row5.
        holdHomeRole()
        val activity = startSettings()
        val apps = activity.open<AppIconFragment> { it.row5 }.binding.bounceRecyclerView
        fun position() = (apps.adapter as PopupListAdapter<*>).currentList
            .indexOfFirst { it is AppListEntry.ItemEntry && it.component.flattenToString() == key }
        // The app list fills asynchronously; position() is -1 until the registered entry appears.
        settleUntil { position() >= 0 }
        apps.row(position()).itemView.performClick()
        settleUntil { activity.current() is AppIconDetailFragment && activity.current().view != null }
        val fragment = activity.current() as AppIconDetailFragment

        // Rename through the text dialog.
        fragment.binding.titleText.performClick()
        // The dialog lives in the detail fragment's child manager; waiting for its view makes
        // requireView below succeed.
        settleUntil { fragment.childFragmentManager.findFragmentByTag("AddTextDialogFragment")?.view != null }
        val dialogView = fragment.childFragmentManager.findFragmentByTag("AddTextDialogFragment")!!.requireView()
        dialogView.requireViewById<EditText>(R.id.dialog_message).setText("Photos")
        dialogView.requireViewById<Button>(R.id.btn_ok).performClick()
        // The title shows the new name as soon as OK is clicked, with no settling in between.
        assertEquals("Photos", fragment.binding.titleText.text.toString())

        // Pick the first built-in icon from the sheet.
        fragment.binding.secondRow.performClick()
        settleUntil { fragment.childFragmentManager.findFragmentByTag("SelectAppIconFragment")?.view != null }
        val recycler = fragment.childFragmentManager.findFragmentByTag("SelectAppIconFragment")!!
            .requireView().requireViewById<RecyclerView>(R.id.recycler)
        assertEquals(21, recycler.adapter!!.itemCount)
        recycler.row(0).itemView.performClick()
        // Picking an icon makes the done action visible.
        assertEquals(View.VISIBLE, fragment.binding.includedHeader.menuDone.visibility)

        // Saving returns to the list of apps.
        fragment.binding.includedHeader.menuDone.performClick()
        // Saving navigates back, and the wait ends once the app list is the current screen again.
        settleUntil { activity.current() is AppIconFragment }

        val cache = IconCache.getInstance(app)
        // The cache returns the saved label under the same component key.
        assertEquals("Photos", cache.getTitle(key, ""))
        // A non-null bitmap shows that an icon was stored for the key.
        assertNotNull(cache.loadBitmap(app, key))
    }
}
