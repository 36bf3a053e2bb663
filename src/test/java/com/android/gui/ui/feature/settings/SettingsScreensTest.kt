package com.android.gui.ui.feature.settings

import android.app.role.RoleManager
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import adapters.BindingViewHolder
import adapters.PopupListAdapter
import app.state.LocaleModel
import app.preferences.readPreference
import app.settings.WeatherSettingsKeys
import app.util2.getAppPrefs
import com.android.gui.ui.feature.settings.choose.ChooseDefaultFragment
import com.android.gui.ui.feature.settings.dashboard.DashboardFragment
import com.android.gui.ui.feature.settings.language.LanguageFragment
import com.android.gui.ui.feature.settings.wallpaper.OnBoardingWallpaperFragment
import com.android.launcher3.R
import com.android.launcher3.databinding.DashboardFragmentBinding
import com.android.launcher3.databinding.RowLanguageBinding
import com.android.launcher3.databinding.RowLanguageHeaderBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.AppStart.settleUntil

/** Starts the settings as the app does (its intent, the app's own object graph) and lets the welcome screen hand on. */
fun startSettings(): SettingsActivity {
    val app = RuntimeEnvironment.getApplication()
    val activity = AppStart.start(Intent().setClassName(app.packageName, SettingsActivity::class.java.name)) as SettingsActivity
    settleUntil { activity.at() != R.id.welcome_destination }
    return activity
}

/** Makes this app the device's home app, as a user who has finished onboarding has. */
fun holdHomeRole() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_HOME)
}

fun SettingsActivity.navHost() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

/** The screen the user sees now. */
fun SettingsActivity.current(): Fragment = navHost().childFragmentManager.primaryNavigationFragment!!

fun SettingsActivity.at() = navHost().navController.currentDestination?.id

/** Opens the dashboard row [row] and waits for the screen it leads to. */
inline fun <reified T : Fragment> SettingsActivity.open(crossinline row: (DashboardFragmentBinding) -> View): T {
    row((current() as DashboardFragment).binding).performClick()
    settleUntil { current() is T && current().view != null }
    return current() as T
}

/** The row at [position], laid out as a phone screen would. */
fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!
}

/** The binding of the row at [position]. */
fun RecyclerView.rowBinding(position: Int) = (row(position) as BindingViewHolder).binding

/** The settings host as the app starts it: onboarding, the dashboard's rows, the language picker. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstRunWalksTheOnboardingStepsToTheDashboard() {
        val activity = startSettings()
        // Not yet the home app: the welcome screen hands on to the language step.
        assertEquals(R.id.row2_destination, activity.at())
        (activity.current() as LanguageFragment).binding.appBarLayout.menuDoneAction.performClick()
        settleUntil { activity.at() == R.id.choose_default_destination }
        (activity.current() as ChooseDefaultFragment).binding.subtitleText.performClick()
        settleUntil { activity.at() == R.id.onboarding_wallpaper_destination }
        // The last step offers the bundled wallpapers; skipping it ends onboarding.
        val wallpapers = (activity.current() as OnBoardingWallpaperFragment).binding
        settleUntil { (wallpapers.viewPager.adapter?.itemCount ?: 0) > 0 }
        wallpapers.appBarLayout.chipLabel.performClick()
        settleUntil { activity.at() == R.id.dashboard_destination }
        assertFalse(readPreference(app, WeatherSettingsKeys.INSTANCE.onBoardingFlowDs))
        // The onboarding steps are gone from the back stack.
        assertEquals(null, activity.navHost().navController.previousBackStackEntry)
    }

    @Test
    fun dashboardOpensEachScreenItLists() {
        holdHomeRole()
        val activity = startSettings()
        // Already the home app: welcome ends onboarding and shows the dashboard.
        assertEquals(R.id.dashboard_destination, activity.at())
        val rows = listOf<Pair<(DashboardFragmentBinding) -> View, String>>(
            { b: DashboardFragmentBinding -> b.row2 } to "LanguageFragment",
            { b: DashboardFragmentBinding -> b.row3 } to "HomeScreenFragment",
            { b: DashboardFragmentBinding -> b.row5 } to "AppIconFragment",
            { b: DashboardFragmentBinding -> b.row6 } to "AllAppLibraryFragment",
            { b: DashboardFragmentBinding -> b.row11 } to "NotSuggestFragment",
            { b: DashboardFragmentBinding -> b.row12 } to "WallpaperFragment",
            { b: DashboardFragmentBinding -> b.row13 } to "WeatherFragment",
        )
        for ((row, screen) in rows) {
            assertEquals(screen, activity.open<Fragment>(row).javaClass.simpleName)
            activity.onBackPressedDispatcher.onBackPressed()
            settleUntil { activity.current() is DashboardFragment && activity.current().view != null }
        }
    }

    private fun SettingsActivity.languages(): RecyclerView = (current() as LanguageFragment).binding.bounceRecyclerView

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.locales() = (adapter as PopupListAdapter<LocaleModel>).currentList

    @Test
    fun pickingALanguageAppliesIt() {
        holdHomeRole()
        val activity = startSettings()
        val list = activity.open<LanguageFragment> { it.row2 }.binding.bounceRecyclerView
        settleUntil { list.locales().any { it.tag == "fr" } }
        val french = list.rowBinding(list.locales().indexOfFirst { it.tag == "fr" }) as RowLanguageBinding
        assertEquals("French", french.itemTitle.text.toString())
        french.rootLayout.performClick()
        settleUntil { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "fr" }
        assertEquals("fr", app.getAppPrefs().getString("language_key", null))
    }

    @Test
    fun searchBarNarrowsTheLanguagesToThoseMatchingByNameOrTag() {
        holdHomeRole()
        val activity = startSettings()
        activity.open<LanguageFragment> { it.row2 }
        settleUntil { activity.languages().locales().size > 10 }
        val search = (activity.languages().rowBinding(0) as RowLanguageHeaderBinding).searchBarInput
        settleUntil { search.isAttachedToWindow }
        fun shown() = activity.languages().locales().filter { it.rvType == 1 }.map { it.tag }

        search.setText("portug")
        settleUntil { shown().size < 10 }
        assertEquals(listOf("pt", "pt-BR", "pt-PT"), shown())
        // The native name and the tag match as well, in any case.
        search.setText("ESPAÑOL")
        settleUntil { "es" in shown() }
        search.setText("zh")
        settleUntil { shown().isNotEmpty() && shown().all { it.startsWith("zh") } }
        search.setText("")
        settleUntil { shown().size > 10 }
    }
}
