/*
 * Shows RemoveAppDialog in a Robolectric activity and drives it by clicking its views. Packages
 * are installed into the shadow package manager with chosen flags. Every integer the dialog's
 * callback passes is appended to a list. The tests check the caption text, which views are hidden,
 * the integers reported and whether the dialog is still added.
 */
package com.android.gui.ui.feature.launcher.dialog

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.gui.domain.model.RemoveAppModel
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RemoveAppDialogTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity,
     * themed with R.style.AppTheme before any dialog is shown.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(R.style.AppTheme) }

    /**
     * Registers pkg so that a lookup through activity.packageManager finds it with these
     * ApplicationInfo flags: 0 gives an ordinary app and FLAG_SYSTEM a system one.
     */
    private fun install(pkg: String, flags: Int) {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; this.flags = flags }
        })
    }

    private fun show(model: RemoveAppModel, results: MutableList<Int>): RemoveAppDialog {
        // Dialogs that share one results list append to it in the order their answers arrive.
        val dialog = RemoveAppDialog.newInstance(model) { results += it }
        dialog.show(activity.supportFragmentManager, "remove")
        // Running the pending transaction makes show() take effect at once, so requireView() works
        // in the next statement.
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    private fun RemoveAppDialog.click(id: Int) {
        // The !! fails the test if id is not in the dialog's layout; idling the main looper runs
        // posted work, such as the dismissal, before the caller asserts.
        requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun removingAnAppAnswersRemoveAndCloses() {
        install("com.example.notes", 0)
        val results = mutableListOf<Int>()
        val dialog = show(RemoveAppModel(0, "Notes", "com.example.notes"), results)
        val caption = dialog.requireView().findViewById<TextView>(R.id.caption_text)!!
        assertEquals("Remove Notes?", caption.text.toString())

        // Clicking footer_text must both report 1 and dismiss, which is why isAdded is false
        // afterwards.
        dialog.click(R.id.footer_text)
        assertEquals(listOf(1), results)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun uninstallAnswersZeroAndIsOfferedOnlyForAppsNotOfTheSystem() {
        install("com.example.notes", 0)
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM)
        val results = mutableListOf<Int>()
        // Both dialogs share results, so the closing listOf(0) also proves that clicking
        // title_text on the system app's dialog reported nothing.
        val system = show(RemoveAppModel(0, "System", "com.example.system"), results)
        assertEquals(View.GONE, system.requireView().findViewById<View>(R.id.subtitle_text)!!.visibility)
        system.click(R.id.title_text)

        show(RemoveAppModel(0, "Notes", "com.example.notes"), results).click(R.id.subtitle_text)
        assertEquals(listOf(0), results)
    }

    @Test
    fun aFolderWithoutTitleUsesTheDefaultFolderTitle() {
        val results = mutableListOf<Int>()
        // Type 2 with an empty title and package shows the default "Folder" caption and hides
        // subtitle_text.
        val dialog = show(RemoveAppModel(2, "", ""), results)
        val caption = dialog.requireView().findViewById<TextView>(R.id.caption_text)!!
        assertEquals("Remove Folder?", caption.text.toString())
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.subtitle_text)!!.visibility)
    }
}
