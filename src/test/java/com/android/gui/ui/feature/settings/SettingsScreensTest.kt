package com.android.gui.ui.feature.settings

import android.app.role.RoleManager
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import adapters.PopupListAdapter
import app.state.LocaleModel
import app.preferences.readPreference
import app.settings.WeatherSettingsKeys
import app.util2.getAppPrefs
import com.android.gui.ui.feature.settings.choose.ChooseDefaultFragment
import com.android.gui.ui.feature.settings.dashboard.DashboardFragment
import com.android.gui.ui.feature.settings.language.LanguageFragment
import com.android.gui.ui.feature.settings.wallpaper.OnBoardingWallpaperFragment
import com.android.launcher3.ActionCodes
import com.android.launcher3.R
import com.android.launcher3.databinding.RowLanguageBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.billing.BillingSettingsPresenter
import settings.billing.DashboardController

/** The settings host as the app starts it: onboarding, the dashboard's rows, the language picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApp::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication() as SettingsTestApp

    /** Runs the main looper, with the IO threads' work, until [done] (at most 30 s). */
    private fun idle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 30_000
        var rounds = 0
        while (rounds < 20 || (!done() && System.currentTimeMillis() < end)) {
            rounds++
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(25)
        }
    }

    /** Starts the settings as the app does and waits until the welcome screen has handed on. */
    private fun start(): SettingsActivity =
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { activity ->
            idle { activity.at() != R.id.welcome_destination }
        }

    private fun SettingsActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private fun SettingsActivity.current(): Fragment = navHost().childFragmentManager.fragments.last()

    private fun SettingsActivity.at() = navHost().navController.currentDestination?.id

    private fun holdHomeRole() {
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_HOME)
    }

    @Test
    fun firstRunWalksTheOnboardingStepsToTheDashboard() {
        val activity = start()
        // Not yet the home app: the welcome screen hands on to the language step.
        assertEquals(R.id.row2_destination, activity.at())
        (activity.current() as LanguageFragment).binding.appBarLayout.menuDoneAction.performClick()
        idle()
        assertEquals(R.id.choose_default_destination, activity.at())
        (activity.current() as ChooseDefaultFragment).binding.subtitleText.performClick()
        idle()
        assertEquals(R.id.onboarding_wallpaper_destination, activity.at())
        (activity.current() as OnBoardingWallpaperFragment).binding.appBarLayout.chipLabel.performClick()
        idle()
        assertEquals(R.id.dashboard_destination, activity.at())
        assertFalse(readPreference(app, WeatherSettingsKeys.INSTANCE.onBoardingFlowDs))
        // The onboarding steps are gone from the back stack.
        assertEquals(null, activity.navHost().navController.previousBackStackEntry)
    }

    /** Records where the dashboard's rows lead; only the graph's hand-on to the dashboard is made. */
    private class RecordingController(activity: FragmentActivity) :
        DashboardController by BillingSettingsPresenter(activity) {
        private val host = BillingSettingsPresenter(activity)
        val opened = mutableListOf<Int>()

        override fun navigate(id: Int, bundle: Bundle?) {
            if (id == ActionCodes.FINISH) host.navigate(id, bundle) else opened += id
        }
    }

    @Test
    fun dashboardRowsOpenTheirScreens() {
        holdHomeRole()
        var controller: RecordingController? = null
        app.controller = { activity -> RecordingController(activity).also { controller = it } }
        val activity = start()
        // Already the home app: welcome ends onboarding and shows the dashboard.
        assertEquals(R.id.dashboard_destination, activity.at())
        val binding = (activity.current() as DashboardFragment).binding
        listOf(binding.row2, binding.row3, binding.row5, binding.row6, binding.row11, binding.row12, binding.row13)
            .forEach { it.performClick() }
        val graph = activity.navHost().navController.graph
        val screens = controller!!.opened.map { (graph.findNode(it) as FragmentNavigator.Destination).className.substringAfterLast('.') }
        assertEquals(
            listOf("LanguageFragment", "HomeScreenFragment", "AppIconFragment", "AllAppLibraryFragment",
                "NotSuggestFragment", "WallpaperFragment", "WeatherFragment"),
            screens
        )
    }

    @Test
    fun pickingALanguageAppliesIt() {
        holdHomeRole()
        val activity = start()
        (activity.current() as DashboardFragment).binding.row2.performClick()
        idle()
        val list = (activity.current() as LanguageFragment).binding.bounceRecyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as PopupListAdapter<LocaleModel>
        // The row of French, as the list shows it.
        val position = adapter.currentList.indexOfFirst { it.tag == "fr" }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val french = holder.binding as RowLanguageBinding
        assertEquals("French", french.itemTitle.text.toString())
        french.rootLayout.performClick()
        idle()
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("fr", app.getAppPrefs().getString("language_key", null))
    }
}
