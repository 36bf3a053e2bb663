/*
 * Tests the home screen activity as AppStart starts it, with two launcher activities installed
 * through the package manager shadow before each test. Each test starts the Launcher and waits for
 * the apps view model's first result. It then walks the view tree: library panels are read by
 * title and BubbleTextView labels, popup rows are clicked through the last popup window, and apps
 * reach the home page by a drop from the search panel. Results are read back from the view model,
 * stored launcher preferences, started intents or the remaining views. A content provider serving
 * one fixed contact backs the search test.
 */
package com.android.launcher3

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.provider.ContactsContract
import android.widget.ImageView
import android.widget.TextView
import adapters.PopupListAdapter
import app.categories.AppCategories
import app.categories.IntentAppMapper
import app.icon.IconCache
import app.model.ContactModel
import app.settings.WeatherSettingsKeys
import com.android.gui.ui.feature.launcher.dialog.RemoveAppDialog
import com.android.gui.ui.feature.launcher.dialog.RequireSecureDialog
import com.android.gui.ui.feature.launcher.topsearch.TopSearchView
import com.android.gui.ui.feature.settings.secure.RequireSecureActivity
import com.android.launcher3.model.data.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** The home screen as the app starts it (MobileApp, the object graph), with installed apps. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    /** Contacts as the contacts app would serve them: name search and each contact's numbers. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers by path. A path starting with /data/phones returns the numbers of the contact id
         * in args[0]; any other path runs a name search.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
            if (uri.path!!.startsWith("/data/phones")) {
                MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply {
                    // Only contact id 7 has a number, "+1 555 0100".
                    if (args!![0] == "7") addRow(arrayOf("+1 555 0100"))
                }
            } else {
                MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI)).apply {
                    // Strips % from both ends of args[0] and matches the rest case-insensitively
                    // as a substring of "Anna Berg". For "Ann" this gives one row: id 7, that name
                    // and a null photo.
                    if ("Anna Berg".contains(args!![0].trim('%'), ignoreCase = true)) addRow(arrayOf("7", "Anna Berg", null))
                }
            }
        /**
         * The remaining members answer nothing: getType and insert return null, and delete and
         * update return 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * A getter, so each access reads the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun installApps() {
        install("org.example.annals", "Annals")
        install("org.example.notes", "Notes")
    }

    /**
     * Registers pkg/pkg.Main with the given label. The shadow's activity gets the non-localized
     * label and is written back. It also gets a MAIN/LAUNCHER filter, so queries for launchable
     * apps find it.
     */
    private fun install(pkg: String, label: String) {
        val packages = shadowOf(app.packageManager)
        val component = ComponentName(pkg, "$pkg.Main")
        val activity = packages.addActivityIfNotPresent(component)
        activity.nonLocalizedLabel = label
        packages.addOrUpdateActivity(activity)
        packages.addIntentFilterForActivity(
            component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }

    /**
     * Polls up to 300 times, idling the main looper before each check and sleeping 10 ms between
     * checks: about 3 seconds of sleep in total before it throws.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun startLauncher(): Launcher {
        // Waits only for the view model's first result; tests that read the library also wait for
        // its panels.
        val launcher = AppStart.start(AppStart.homeIntent()) as Launcher
        waitFor { launcher.getAppsViewModel().resultLiveData.value != null }
        return launcher
    }

    /** Title of each library panel with the titles of the apps it shows. */
    private fun libraryPanels(launcher: Launcher): Map<String, List<String>> {
        // Each child of the library is a panel. Its empty_text gives the title, and every
        // BubbleTextView below it at any depth adds an app title. Panels with the same title
        // collapse into one entry, since associate keeps the last.
        val library = launcher.findViewById<android.view.ViewGroup>(R.id.library)!!
        return (0 until library.childCount).map { library.getChildAt(it) }.associate { panel ->
            val title = panel.findViewById<TextView>(R.id.empty_text)!!.text.toString()
            val apps = ArrayList<String>()
            fun collect(v: android.view.View) {
                if (v is BubbleTextView) apps.add(v.text.toString())
                if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
            }
            collect(panel)
            title to apps
        }
    }

    @Test
    fun libraryShowsInstalledAppsInTheirGroups() {
        val launcher = startLauncher()
        waitFor { libraryPanels(launcher).isNotEmpty() }
        // Group titles come from AppCategories, so the assertions follow whatever text it returns.
        val other = AppCategories.getGroupTitle(launcher, "OTHER_GROUP_KEY")
        val panels = libraryPanels(launcher)
        // Passing the whole map as the message prints it when the check fails.
        assertTrue(panels.toString(), panels[other]!!.containsAll(listOf("Annals", "Notes")))
        val recent = AppCategories.getGroupTitle(launcher, "APP_RECENT_ADD_55555")
        assertTrue(panels.toString(), panels[recent]!!.contains("Annals"))
    }

    @Test
    fun anAppRenamedWithItsOwnIconShowsSo() {
        install("org.example.camera", "Camera")
        // The flattened component of the installed activity, used as the icon cache key.
        val key = "org.example.camera/org.example.camera.Main"
        // Title and icon are saved before the launcher starts, so its first load reads them.
        IconCache.getInstance(app).saveTitle(key, "Photos")
        IconCache.getInstance(app).saveIcon(app, key, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        val launcher = startLauncher()
        waitFor { libraryPanels(launcher).isNotEmpty() }
        // The icon is found by the saved title, Photos, not by the installed label, Camera.
        val icon = views(launcher.findViewById(R.id.library)!!).filterIsInstance<BubbleTextView>().first { it.text == "Photos" }
        // The icon is drawn from the saved file (Robolectric's bitmaps tell what they were drawn from).
        val drawn = shadowOf((icon.compoundDrawables[1] as BitmapDrawable).bitmap).description
        // The expected path writes the package with underscores in place of dots.
        assertTrue(drawn, drawn.contains("CusIcon/org_example_camera"))
    }

    @Test
    fun searchFindsAnAppAndAContact() {
        // The permission is granted and the provider registered under the contacts authority
        // before the launcher starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val launcher = startLauncher()
        // A tap on the search field pulls the panel in.
        launcher.getSearchBar().performClick()
        val search = launcher.findViewById<TopSearchView>(R.id.top_search)!!
        // "Ann" matches the app Annals but not Notes, and the contact Anna Berg.
        search.binding.inputField.setText("Ann")
        @Suppress("UNCHECKED_CAST")
        val apps = search.binding.footerList.adapter as PopupListAdapter<AppInfo>
        @Suppress("UNCHECKED_CAST")
        val contacts = search.binding.list.adapter as PopupListAdapter<ContactModel>
        // Only the contact list is waited on; the app list is asserted right after it, with no
        // wait of its own.
        waitFor { contacts.currentList.isNotEmpty() }
        assertEquals(listOf("Annals"), apps.currentList.map { it.title.toString() })
        assertEquals("Anna Berg", contacts.currentList.single().name)
        // The numbers come from the provider's /data/phones query for id 7.
        assertEquals(listOf("+1 555 0100"), contacts.currentList.single().numbers)
        // The rows are laid out on screen: the app, the contact, and the web search row, which
        // hands the query on.
        for (list in listOf(search.binding.footerList, search.binding.list))
            // Each list must be shown and hold one child of nonzero height, which proves the rows
            // were really laid out.
            AppStart.settleUntil { list.isShown && list.childCount == 1 && list.getChildAt(0).height > 0 }
        assertTrue(search.binding.layout4.height > 0)
        search.binding.layout4.performClick()
        // Each click's started intent is read right after that click, so every read gets the
        // intent just started.
        val web = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_WEB_SEARCH, web.action)
        assertEquals("Ann", web.getStringExtra(android.app.SearchManager.QUERY))
        search.binding.rowLayout1.performClick()
        assertEquals("market://search?q=Ann", shadowOf(launcher).nextStartedActivity.dataString)
        search.binding.layout3.performClick()
        assertTrue(shadowOf(launcher).nextStartedActivity.dataString!!.endsWith("results?search_query=Ann"))
    }

    @Test
    fun tappingAppsStartsThemAndRecordsThemAsSuggestionsNewestFirst() {
        val launcher = startLauncher()
        waitFor { libraryPanels(launcher).isNotEmpty() }
        val library = launcher.findViewById<android.view.ViewGroup>(R.id.library)!!
        // Taps the first BubbleTextView with that label anywhere in the library.
        fun tap(label: String) = views(library).first { it is BubbleTextView && it.text == label }.performClick()
        tap("Notes")
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(ComponentName("org.example.notes", "org.example.notes.Main"), started.component)
        // Recorded (the seeded suggestions may already list it first): the widget's list is written only then.
        waitFor { WeatherSettingsKeys.INSTANCE.appSuggestionKey.get(launcher).startsWith("org.example.notes/") }
        // Moves the main looper's clock on by one second between the two taps.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        tap("Annals")
        val both = listOf("org.example.annals", "org.example.notes")
        // The first two start apps, by package, must be Annals and then Notes: the newer tap comes
        // first.
        waitFor {
            launcher.getAppsViewModel().resultLiveData.value!!.startApps.map { it.componentName.packageName }.take(2) == both
        }
        // The suggestion widget is handed the same suggestions (by the same background job).
        waitFor { WeatherSettingsKeys.INSTANCE.appSuggestionKey.get(launcher).startsWith(both.joinToString(";") { "$it/$it.Main" }) }
    }

    /**
     * Lists a view and all its descendants depth-first, each parent before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Clicks the row of the popup that shows [label], as the user does. */
    private fun clickPopupRow(label: String) {
        // Idles first so the popup opened by the last click is showing.
        shadowOf(Looper.getMainLooper()).idle()
        var row: View = views(shadowOf(app).latestPopupWindow.contentView).first { it is TextView && it.text == label }
        // Climbs from the label to the nearest ancestor that has a click listener; the cast fails
        // if no ancestor View has one.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Puts an app on the home page as a drop from the search panel does. */
    private fun dropOnHomePage(launcher: Launcher, pkg: String): BubbleTextView {
        // Waits until the view model lists the package, then drops its first AppInfo on the
        // workspace with the search panel as the source.
        waitFor { launcher.getAppsViewModel().appList.any { it.componentName.packageName == pkg } }
        val info = launcher.getAppsViewModel().appList.first { it.componentName.packageName == pkg }
        val search = launcher.findViewById<TopSearchView>(R.id.top_search)!!
        launcher.getWorkspace().onDrop(DropTarget.DragObject(info, search))
        // single() requires the home page to hold exactly one icon after the drop.
        return views(launcher.findViewById(R.id.workspace_page)!!).filterIsInstance<BubbleTextView>().single()
    }

    @Test
    fun theCustomizeSheetSavesItsChoices() {
        val launcher = startLauncher()
        // A long press on the home page opens the popup that holds the customize row.
        launcher.findViewById<View>(R.id.workspace_page)!!.performLongClick()
        clickPopupRow(launcher.getString(R.string.launcher_customize))
        val sheet = launcher.supportFragmentManager.findFragmentByTag("customize")!!.requireView()
        // The controls show: the theme rows, grouping and icon size their words, the buttons their art.
        val words = listOf(R.string.customize_theme_dark, R.string.customize_grouping, R.string.customize_icon_size)
        assertTrue(AppStart.visibleTexts(sheet).containsAll(words.map { launcher.getString(it) }))
        // Each of the four image controls must have a drawable.
        for (id in listOf(R.id.color_row1_icon, R.id.color_row3_icon, R.id.decrease_action, R.id.increase_action))
            assertTrue(sheet.findViewById<ImageView>(id)!!.drawable != null)

        sheet.findViewById<View>(R.id.color_row1_icon)!!.performClick()
        // color_row1_icon stores the dark theme value.
        waitFor { LauncherPrefs.THEME_MODE.get(launcher) == IntentAppMapper.ThemeMode.DARK.value }
        val size = LauncherPrefs.ICON_SIZE.get(launcher)
        sheet.findViewById<View>(R.id.increase_action)!!.performClick()
        // increase_action raises the stored icon size by exactly 1 from its previous value.
        waitFor { LauncherPrefs.ICON_SIZE.get(launcher) == size + 1 }
        val locked = LauncherPrefs.DRAWER_LOCKED.get(launcher)
        sheet.findViewById<View>(R.id.color_row3_icon)!!.performClick()
        // color_row3_icon flips the drawer locked flag, whatever its starting value.
        waitFor { LauncherPrefs.DRAWER_LOCKED.get(launcher) == !locked }
    }

    @Test
    fun hideFromTheLibraryHidesTheApp() {
        val launcher = startLauncher()
        waitFor { libraryPanels(launcher).isNotEmpty() }
        views(launcher.findViewById(R.id.library)!!).first { it is BubbleTextView && it.text == "Notes" }.performLongClick()
        // Picking hide puts only the app's flattened key in hiddenPackages, and the library then
        // drops Notes from every panel.
        clickPopupRow(launcher.getString(R.string.launcher_hide_app))
        // Stored with the mode that the launcher reads as hidden.
        waitFor { launcher.getAppsViewModel().hiddenPackages == listOf("org.example.notes/org.example.notes.Main") }
        waitFor { "Notes" !in libraryPanels(launcher).values.flatten() }
    }

    @Test
    fun aRemovedItemIsGone() {
        val launcher = startLauncher()
        dropOnHomePage(launcher, "org.example.notes").performLongClick()
        // Runs the pending fragment transaction from the long press, so the dialog is present at
        // once.
        launcher.supportFragmentManager.executePendingTransactions()
        val dialog = launcher.supportFragmentManager.fragments.single { it is RemoveAppDialog }
        // Clicking footer_text on the dialog removes the icon, leaving the home page with no
        // children.
        dialog.requireView().findViewById<View>(R.id.footer_text)!!.performClick()
        assertEquals(0, launcher.findViewById<ViewGroup>(R.id.workspace_page)!!.childCount)
    }

    @Test
    fun aLockedAppAsksForTheLockFirst() {
        val launcher = startLauncher()
        val icon = dropOnHomePage(launcher, "org.example.notes")
        // The secure-apps screen's "locked" mode (2), saved where that screen saves it.
        launcher.getAppsViewModel().hideApp(launcher, "org.example.notes/org.example.notes.Main", "org.example.notes", 2)
        // Waits until the view model reads the app as locked before tapping it.
        waitFor { "org.example.notes/org.example.notes.Main" in launcher.getAppsViewModel().lockedPackages }
        icon.performClick()
        launcher.supportFragmentManager.executePendingTransactions()
        // The tap itself starts no activity; it shows the dialog instead.
        assertNull(shadowOf(launcher).nextStartedActivity)
        val dialog = launcher.supportFragmentManager.fragments.single { it is RequireSecureDialog }
        // Clicking hint_text on the dialog starts both the app and the gate.
        dialog.requireView().findViewById<View>(R.id.hint_text)!!.performClick()
        // The gate opens over the app, the last one started.
        assertEquals(RequireSecureActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        // The next read returns the intent started before the gate: the app itself.
        assertEquals("org.example.notes", shadowOf(launcher).nextStartedActivity.component!!.packageName)
    }
}
