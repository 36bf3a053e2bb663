/*
 * Drives several settings screens through the app's real start path and checks what each screen
 * saves. openSettings writes the onboarding flag, grants the home role, starts SettingsActivity
 * through AppStart and waits for the dashboard. open then runs a dashboard action and waits for
 * the target fragment's view. Rows are found by measuring and laying out a RecyclerView at a fixed
 * size, and dialogs by tag on the host's child fragment manager. Radio and popup picks are clicks
 * on those views. Results are checked against preferences and DAO reads on the shared, lazily
 * opened database, and stored purchases are cleared after each test.
 */
package com.android.gui.ui.feature.settings.screensb

import android.app.Activity
import android.app.KeyguardManager
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.DataModule
import app.preferences.AppPreferences
import app.preferences.readPreference
import app.preferences.writePreference
import app.settings.DegreeFormatPrimary
import app.settings.DegreeFormatSecondary
import app.settings.WeatherSettingsKeys
import com.android.billingclient.api.StandInPurchases
import com.android.gui.ui.feature.settings.SettingsActivity
import com.android.gui.ui.feature.settings.appicon.addLauncherApp
import com.android.gui.ui.feature.settings.applibrary.hidden.HiddenAppFragment
import com.android.gui.ui.feature.settings.dashboard.DashboardFragment
import com.android.gui.ui.feature.settings.donate.DonateFragment
import com.android.gui.ui.feature.settings.homescreen.HomeScreenFragment
import com.android.gui.ui.feature.settings.secure.app.RequireSecureAppFragment
import com.android.gui.ui.feature.settings.secure.notsuggest.NotSuggestFragment
import com.android.gui.ui.feature.settings.wallpaper.WallpaperFragment
import com.android.gui.ui.feature.settings.weather.WeatherFragment
import com.android.launcher3.DestinationIds
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.databinding.RowNotSuggestBinding
import com.android.launcher3.databinding.RowSecureAppBinding
import com.android.launcher3.databinding.SetWallpaperFragmentBinding
import com.brisalor.view.databinding.ConfirmBinding
import com.brisalor.view.databinding.PasscodeViewBinding
import com.brisalor.view.databinding.RowDonateBinding
import databinding.RowHiddenAppBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.HomeScreenKeys
import start.AppStart

/**
 * The hidden, secure, not-suggested, wallpaper, weather, donate and home screen settings, each
 * reached from the dashboard of the settings the app starts, on the app's object graph and database.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensBTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opened on first use and shared by every DAO read in a test, so the reads see the same data
     * the screens write.
     */
    private val database by lazy { DataModule.provideDatabase(app) }
    /**
     * Set only by openSettings, which must run before screen(), open or any helper built on them.
     */
    private lateinit var activity: SettingsActivity

    /**
     * Removes the purchases a test added, so the next test starts with none.
     */
    @After
    fun clearStore() = StandInPurchases.clear()

    /** Starts the settings as a returning user (onboarding done, the app is the home app) and waits for the dashboard. */
    private fun openSettings() {
        writePreference(app, WeatherSettingsKeys.INSTANCE.onBoardingFlowDs, false)
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_HOME)
        // AppStart.start returns the started activity, which the cast requires to be
        // SettingsActivity.
        activity = AppStart.start(Intent().setClassName(app, SettingsActivity::class.java.name)) as SettingsActivity
        idleUntil { screen() is DashboardFragment }
    }

    /**
     * The fragment currently shown by navigation, taken as the NavHostFragment's primary
     * navigation fragment. It is null before the first destination is set.
     */
    private fun screen(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Runs [go] on the dashboard and waits for the screen it leads to. */
    private inline fun <reified F : Fragment> open(go: DashboardFragment.() -> Unit): F {
        (screen() as DashboardFragment).go()
        // The as? cast keeps the check false while the previous screen is still primary, and the
        // view check waits for inflation.
        idleUntil { (screen() as? F)?.view != null }
        return screen() as F
    }

    /**
     * Every wait in this class passes settleUntil the same bound of 10_000.
     */
    private fun idleUntil(done: () -> Boolean) = AppStart.settleUntil(10_000, done)

    /** The bound rows of [list], laid out on a phone-sized screen once it has [count] items. */
    private fun rows(list: RecyclerView, count: Int = 1): List<View> {
        // Waits for at least count items first; an empty adapter would lay out no rows.
        idleUntil { (list.adapter?.itemCount ?: 0) >= count }
        // The list has no parent to size it, so it is measured at exactly 1080 wide and at most
        // 5000 high. Rows past that height get no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        // Only positions with a bound holder yield a view, so the result can be shorter than
        // itemCount.
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun dialog(host: Fragment, tag: String): DialogFragment {
        // Both the DialogFragment type and its view are required before the dialog is returned.
        idleUntil { (host.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return host.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /**
     * Lays out the dialog's group_radio_list and clicks item_container on row index. The index
     * counts laid-out rows, so it must be below the number that fit.
     */
    private fun pickRadio(host: Fragment, tag: String, index: Int) =
        rows(dialog(host, tag).requireView().requireViewById(R.id.group_radio_list))[index]
            .requireViewById<View>(R.id.item_container).performClick()

    /** Picks item [index] of the app bar's menu (an AppCompat popup menu, shown as a popup window with a list). */
    private fun pickPopup(index: Int) {
        // The popup is whichever window the app's shadow last recorded; the wait needs it to be
        // showing.
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val window = shadowOf(app).latestPopupWindow
        // The list is either the content view itself or the first child of a wrapping ViewGroup.
        val list = window.contentView as? ListView ?: (window.contentView as ViewGroup).getChildAt(0) as ListView
        // performItemClick with the adapter's id for index runs the list's item click listener as
        // a tap would.
        list.performItemClick(null, index, list.adapter.getItemId(index))
    }

    /**
     * Returns component and secureMode pairs for every stored history row, in the order getAll
     * returns them.
     */
    private fun storedModes() = runBlocking(Dispatchers.IO) { DataModule.provideHistoryDao(database).getAll() }.map { it.component to it.secureMode }

    @Test
    fun anAppHiddenOnTheSecureScreenIsListedOnTheHiddenScreenWhereThePasscodeChanges() {
        addLauncherApp(app, "com.example.Notes")
        addLauncherApp(app, "com.example.Maps")
        // Hiding asks for a screen lock (and usage access on Xiaomi only); this device has one.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        openSettings()
        // Navigates through the dashboard's listener to the secure apps destination.
        val secure = open<RequireSecureAppFragment> { listener.navigate(DestinationIds.row10Destination) }
        // runCatching drops the views that RowSecureAppBinding cannot bind, and the first app row
        // is tapped to open its mode dialog.
        rows(secure.binding.bounceRecyclerView).mapNotNull { runCatching { RowSecureAppBinding.bind(it) }.getOrNull() }
            .first().root.performClick()
        // Picking index 1 stores mode 1 for the tapped app, as the next wait shows.
        pickRadio(secure, "", 1)
        // Waits for exactly one stored row with mode 1 and for navigation back to the dashboard.
        idleUntil { storedModes().map { it.second } == listOf(1) && screen() is DashboardFragment }

        val second = open<RequireSecureAppFragment> { listener.navigate(DestinationIds.row10Destination) }
        // The app bar's first image opens a popup; item 0 leads to the hidden apps screen.
        second.binding.appBarLayout.imageFirst.performClick()
        pickPopup(0)
        idleUntil { (screen() as? HiddenAppFragment)?.view != null }
        val hidden = screen() as HiddenAppFragment
        val listed = rows(hidden.binding.bounceRecyclerView, 2)
        // The header and the one app hidden of the two.
        assertEquals(2, listed.size)
        // Binding the second row as RowHiddenAppBinding fails the test if it is not a hidden-app
        // row.
        RowHiddenAppBinding.bind(listed[1])

        hidden.binding.appBarLayout.imageFirst!!.performClick()
        // On the hidden screen, the same menu's item 0 opens the passcode dialog.
        pickPopup(0)
        val keys = PasscodeViewBinding.bind(dialog(hidden, "PasscodeScreen").requireView())
        // The new code, then the same again to confirm it.
        repeat(2) { listOf(keys.digitKey1, keys.digitKey2, keys.digitKey3).forEach { key -> repeat(2) { key.performClick() } } }
        idleUntil { readPreference(app, AppPreferences.instance.passcode) == "112233" }
    }

    @Test
    fun twoAppsHiddenWithAScreenLockLeaveTheHomeLibrary() {
        // addLauncherApp returns flattened keys, which are compared with stored components and
        // with the home screen's componentNameID.
        val hiddenApps = listOf(addLauncherApp(app, "com.example.Notes"), addLauncherApp(app, "com.example.Maps"))
        // The home screen lists them too.
        hiddenApps.map { ComponentName.unflattenFromString(it)!! }.forEach {
            shadowOf(app.packageManager).addActivityIfNotPresent(it)
            shadowOf(app.packageManager).addIntentFilterForActivity(it, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        openSettings()
        // Each pass reopens the secure screen, because a pick returns to the dashboard. On pass
        // done it taps app row done - 1: the first app, then the second.
        for (done in 1..2) {
            val secure = open<RequireSecureAppFragment> { listener.navigate(DestinationIds.row10Destination) }
            // Waits for 3 adapter items before binding the rows.
            val row = rows(secure.binding.bounceRecyclerView, 3).mapNotNull { runCatching { RowSecureAppBinding.bind(it) }.getOrNull() }
            row[done - 1].root.performClick()
            pickRadio(secure, "", 1)
            // The stored count reaching done confirms that this pass saved before the next pass
            // starts.
            idleUntil { storedModes().size == done && screen() is DashboardFragment }
        }
        assertEquals(hiddenApps.map { it to 1 }.toSet(), storedModes().toSet())
        // The home screen is started as a second activity on the same database.
        val home = AppStart.start(AppStart.homeIntent()) as Launcher
        // Waits until both apps appear in some category, hidden or not, so the next check cannot
        // pass only because the list is still loading.
        idleUntil { home.getAppsViewModel().resultLiveData.value?.categoryModels?.flatMap { it.apps }?.count { it.componentNameID in hiddenApps } == 2 }
        // Only categories not marked hidden count as shown, and neither app may appear in them.
        val shown = home.getAppsViewModel().resultLiveData.value!!.categoryModels.filter { !it.hidden }.flatMap { it.apps }
        assertEquals(emptyList<String>(), shown.map { it.componentNameID }.filter { it in hiddenApps })
    }

    @Test
    fun aLockModeNeedingAccessSendsTheUserToGrantItAndAnotherIsSaved() {
        val bank = addLauncherApp(app, "com.example.Bank")
        // Unlike the two tests above, the device is not marked secure here.
        openSettings()
        val secure = open<RequireSecureAppFragment> { listener.navigate(DestinationIds.row10Destination) }
        // single() requires exactly one app row.
        val row = rows(secure.binding.bounceRecyclerView).mapNotNull { runCatching { RowSecureAppBinding.bind(it) }.getOrNull() }.single()
        row.root.performClick()
        // Here mode 1 starts the permission intent and saves nothing, as the next checks show.
        pickRadio(secure, "", 1)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        assertEquals(Launcher.createPermissionIntent(app).component, shadowOf(app).nextStartedActivity.component)
        assertEquals(emptyList<Any>(), storedModes())

        // The same row is tapped again, and mode 2 is saved for the app with no access step.
        row.root.performClick()
        pickRadio(secure, "", 2)
        idleUntil { storedModes() == listOf(bank to 2) }
    }

    @Test
    fun anAppToggledOutOfSuggestionsStaysOut() {
        val key = addLauncherApp(app, "com.example.Game")
        openSettings()
        val fragment = open<NotSuggestFragment> { binding.row11.performClick() }
        val row = rows(fragment.binding.bounceRecyclerView)
            .mapNotNull { runCatching { RowNotSuggestBinding.bind(it) }.getOrNull() }.single()
        // The app starts out of the not-suggested list, so its switch is off.
        assertFalse(row.toggleSwitch.isChecked)
        // Clicking the content layout writes the component to the widget DAO; exactly that one key
        // is expected.
        row.contentLayout.performClick()
        val stored = { runBlocking(Dispatchers.IO) { DataModule.provideWidgetDao(database).getAll().map { it.component } } }
        idleUntil { stored().isNotEmpty() }
        assertEquals(listOf(key), stored())
        // Rows are laid out again, because the list rebinds after the write. Any row with a
        // checked switch passes.
        idleUntil { rows(fragment.binding.bounceRecyclerView).any { runCatching { RowNotSuggestBinding.bind(it).toggleSwitch.isChecked }.getOrDefault(false) } }

        // Opened from the home screen's suggestion widget, another app is recorded as a suggestion; this one is not.
        val maps = addLauncherApp(app, "com.example.Maps")
        // setup runs the home activity with the excluded app in cm_from_widget. newIntent then
        // delivers Maps through the same extra.
        val home = Robolectric.buildActivity(Launcher::class.java, AppStart.homeIntent().putExtra("cm_from_widget", key)).setup()
        AppStart.settle(1)
        home.newIntent(AppStart.homeIntent().putExtra("cm_from_widget", maps))
        val suggested = { runBlocking(Dispatchers.IO) { DataModule.provideCategoryDao(database).getAll().map { it.component } } }
        idleUntil { maps in suggested() }
        // Checked only after Maps is recorded, so the excluded app had at least as long to be
        // written.
        assertFalse(key in suggested())
    }

    @Test
    fun anImportedWallpaperIsListedThenGoneOnceDeleted() {
        // A 4x4 blue PNG in the cache directory is the image the picker returns.
        val picked = File(app.cacheDir, "beach.png")
        picked.outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        openSettings()
        val gallery = open<WallpaperFragment> { binding.row12.performClick() }
        // The row count before the import; the final wait expects the adapter to return to this
        // count.
        val bundled = rows(gallery.binding.bounceRecyclerView).size
        gallery.binding.appBarLayout.iconLeft.performClick()
        // The app bar's left icon starts a picker for a result. That intent is answered with
        // RESULT_OK and a file Uri to the image.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Applying it is left out: Robolectric 4.18.1 cannot load WallpaperManager on SDK 35.
        rows(gallery.binding.bounceRecyclerView, bundled + 1).first().performClick()
        val again = dialog(gallery, "ConfirmWallpaperFragment")
        SetWallpaperFragmentBinding.bind(again.requireView()).deleteAction.performClick()
        // The delete action opens a confirm dialog as a child of the wallpaper dialog, and its
        // positive button deletes the wallpaper.
        ConfirmBinding.bind(dialog(again, "").requireView()).btnPositive.performClick()
        idleUntil { gallery.binding.bounceRecyclerView.adapter!!.itemCount == bundled }
    }

    @Test
    fun temperatureUnitAndWeatherUnitKeepSeparateValues() {
        openSettings()
        val fragment = open<WeatherFragment> { binding.row13.performClick() }
        // Waits until the scroll view is VISIBLE before clicking its rows.
        idleUntil { fragment.binding.nestedScrollView.visibility == View.VISIBLE }

        fragment.binding.rowSecond.performClick()
        // Radio dialogs on this screen are tagged with their title string. Index 0 stores 0 as the
        // degree format.
        pickRadio(fragment, app.getString(R.string.temperature_unit_title), 0)
        idleUntil { readPreference(app, DegreeFormatPrimary.INSTANCE.degreeFormat) == 0 }
        fragment.binding.rowFirst.performClick()
        // Index 2 stores 2 as the weather unit.
        pickRadio(fragment, app.getString(R.string.weather_unit_title), 2)
        idleUntil { readPreference(app, DegreeFormatSecondary.INSTANCE.weatherUnit) == 2 }

        // Reading degreeFormat again after the weather unit change shows that the two keys do not
        // overwrite each other.
        assertEquals(0, readPreference(app, DegreeFormatPrimary.INSTANCE.degreeFormat))
    }

    @Test
    fun donatingGoesThroughThePurchaseUnlessTheProductIsOwned() {
        // Product id_1 is recorded as owned before settings start.
        StandInPurchases.add("id_1")
        openSettings()
        // The store is asked again, as at the app's start, now that it holds the test's purchase.
        activity.billingManager.startConnection(app)
        val fragment = open<DonateFragment> { binding.root.findViewById<View>(R.id.settings_row_donate).performClick() }
        // Waits for 5 donate rows. Row 0 shows its status and row 1 does not, which matches id_1
        // being owned.
        val rows = rows(fragment.binding.rvDonates, 5).map { RowDonateBinding.bind(it) }
        assertEquals(View.VISIBLE, rows[0].status.visibility)
        assertEquals(View.GONE, rows[1].status.visibility)

        rows[0].button.performClick()
        // Tapping the owned row shows the already-donated toast.
        assertEquals(app.getString(R.string.already_donated), ShadowToast.getTextOfLatestToast())
        // Cleared so that the next check sees only toasts from the second click.
        ShadowToast.reset()
        // The store's sheet opens (the stand-in answers that the user cancelled): no error is shown.
        rows[1].button.performClick()
        AppStart.settle(1)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theHomeScreenPageSavesItsSettings() {
        openSettings()
        val fragment = open<HomeScreenFragment> { binding.row3.performClick() }
        idleUntil { fragment.binding.nestedScrollView.visibility == View.VISIBLE }

        fragment.binding.notificationRow.performClick()
        // The notification row turns a boolean preference on; the wait passes once it reads true.
        idleUntil { readPreference(app, HomeScreenKeys.notificationKey()) }
        fragment.binding.summaryStyleRow.performClick()
        pickRadio(fragment, app.getString(R.string.summary_style_title), 1)
        // Radio index 1 stores the code of the ALTERNATIVE summary style.
        idleUntil { readPreference(app, HomeScreenKeys.summaryKey()) == HomeScreenKeys.SummaryStyle.ALTERNATIVE.code() }
    }
}
