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
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.icon.IconCache
import appicon.AppIconDetailViewModel
import com.android.gui.ui.feature.settings.TestHiltActivity
import com.android.gui.ui.feature.settings.TestHiltApp
import com.android.gui.ui.feature.settings.idleUntil
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Registers a launcher activity [name] of this package; returns its component key. */
fun addLauncherApp(context: Context, name: String): String {
    val info = ActivityInfo().apply {
        packageName = context.packageName
        this.name = name
        applicationInfo = context.applicationInfo
    }
    val internal = ReflectionHelpers.callConstructor(
        Class.forName("android.content.pm.LauncherActivityInfoInternal"),
        ClassParameter.from(ActivityInfo::class.java, info),
        ClassParameter.from(Class.forName("android.content.pm.IncrementalStatesInfo"), null),
        ClassParameter.from(android.os.UserHandle::class.java, Process.myUserHandle()),
    )
    val launcherInfo = ReflectionHelpers.callConstructor(
        LauncherActivityInfo::class.java,
        ClassParameter.from(Context::class.java, context),
        ClassParameter(internal.javaClass, internal),
    )
    shadowOf(context.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), launcherInfo)
    return launcherInfo.componentName.flattenToString()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestHiltApp::class)
class AppIconDetailFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun labelAndBuiltInIconSavedForAnAppComeBackFromIconCache() {
        val key = addLauncherApp(app, "com.example.Camera")
        TestHiltActivity.viewModels = mapOf(AppIconDetailViewModel::class.java.name to { AppIconDetailViewModel(app) })
        val activity = Robolectric.buildActivity(TestHiltActivity::class.java).setup().get()
        val fragment = AppIconDetailFragment().apply {
            arguments = bundleOf("package_name" to app.packageName, "component_name_key" to key)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Rename through the text dialog.
        fragment.binding.titleText.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("AddTextDialogFragment")?.view != null }
        val dialogView = fragment.childFragmentManager.findFragmentByTag("AddTextDialogFragment")!!.requireView()
        dialogView.requireViewById<EditText>(R.id.dialog_message).setText("Photos")
        dialogView.requireViewById<Button>(R.id.btn_ok).performClick()
        assertEquals("Photos", fragment.binding.titleText.text.toString())

        // Pick the first built-in icon from the sheet.
        fragment.binding.secondRow.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("SelectAppIconFragment")?.view != null }
        val recycler = fragment.childFragmentManager.findFragmentByTag("SelectAppIconFragment")!!
            .requireView().requireViewById<RecyclerView>(R.id.recycler)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, recycler.measuredWidth, recycler.measuredHeight)
        assertEquals(21, recycler.adapter!!.itemCount)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(View.VISIBLE, fragment.binding.includedHeader.menuDone.visibility)

        fragment.binding.includedHeader.menuDone.performClick()
        idleUntil { "onBack" in TestHiltActivity.calls }

        val cache = IconCache.getInstance(app)
        assertEquals("Photos", cache.getTitle(key, ""))
        assertNotNull(cache.loadBitmap(app, key))
        assertTrue("refresh" in TestHiltActivity.calls)
    }
}
