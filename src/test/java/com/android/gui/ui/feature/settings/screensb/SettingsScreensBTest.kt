package com.android.gui.ui.feature.settings.screensb

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager2
import app.categories.WallpaperStore
import app.di.DataModule
import app.hidden.HiddenAppsViewModel
import app.model.AppListEntry
import app.preferences.readPreference
import app.settings.DegreeFormatPrimary
import app.settings.DegreeFormatSecondary
import app.state.UiState
import app.suggest.apps.AppSuggestionsModel
import billing.BillingManager
import com.android.gui.domain.model.WallpaperModel
import com.android.gui.ui.feature.settings.applibrary.hidden.HiddenAppFragment
import com.android.gui.ui.feature.settings.donate.DonateFragment
import com.android.gui.ui.feature.settings.secure.notsuggest.NotSuggestFragment
import com.android.gui.ui.feature.settings.weather.WeatherFragment
import com.android.launcher3.R
import com.android.launcher3.databinding.RowNotSuggestBinding
import com.brisalor.view.databinding.RowDonateBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import databinding.RowHiddenAppBinding
import donate.DonateViewModel
import hidden.HiddenAppListViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import wallpaper.SetWallpaperViewModel
import wallpaper.WallpaperViewModel
import weather.WeatherSettingsViewModel

/** The hidden, not-suggested, weather and donate screens and the wallpaper gallery's model, on the real database and store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApp::class)
class SettingsScreensBTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val database by lazy { DataModule.provideDatabase(app) }
    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    @Before
    fun reset() {
        ScreensTestActivity.calls.clear()
        ScreensTestActivity.viewModels = mapOf(
            WallpaperViewModel::class.java.name to {
                WallpaperViewModel(
                    app, Dispatchers.IO, DataModule.provideLocaleDao(app, database),
                    DataModule.provideGroupLibraryRepository(database), remoteConfig, AdManager2(app, remoteConfig)
                )
            },
            HiddenAppListViewModel::class.java.name to {
                HiddenAppListViewModel(app, Dispatchers.IO, DataModule.provideHistoryDao(database))
            },
            AppSuggestionsModel::class.java.name to {
                AppSuggestionsModel(
                    app, Dispatchers.IO, DataModule.provideForecastDao(database), DataModule.provideFavoriteDao(database)
                )
            },
            WeatherSettingsViewModel::class.java.name to { WeatherSettingsViewModel(app, Dispatchers.IO) },
            DonateViewModel::class.java.name to { DonateViewModel(Dispatchers.IO) },
        )
    }

    private fun show(fragment: Fragment) =
        Robolectric.buildActivity(ScreensTestActivity::class.java).setup().get().also { host(it, fragment) }

    private fun RecyclerView.rows(): List<View> {
        layOut(this)
        return (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun <T> UiState<T>?.items(): T = (this as UiState.Success<T>).data

    @Test
    fun anAppGivenTheHiddenModeIsListedOnTheHiddenAppsScreen() {
        val hidden = addLauncherApp(app, "com.example.Notes")
        addLauncherApp(app, "com.example.Maps")
        // The secure apps screen's model saves the hidden mode (1) for one app.
        val secure = HiddenAppsViewModel(app, Dispatchers.IO, DataModule.provideHistoryDao(database))
        secure.loadApps(app)
        idleUntil { secure.appListState.value is UiState.Success }
        val notes = secure.appListState.value.items().filterIsInstance<AppListEntry.ItemEntry>()
            .single { it.component.flattenToString() == hidden }
        notes.secureMode = 1
        secure.updateSecureMode(app, notes)
        idleUntil { secure.hideResult.value == true }

        val fragment = HiddenAppFragment()
        show(fragment)
        idleUntil { fragment.binding.bounceRecyclerView.adapter!!.itemCount > 0 }
        val rows = fragment.binding.bounceRecyclerView.rows()
        assertEquals(2, rows.size)
        val row = RowHiddenAppBinding.bind(rows[1])
        assertEquals(notes.cusTitle, row.titleText.text.toString())
    }

    @Test
    fun anAppToggledOutOfSuggestionsStaysOut() {
        val key = addLauncherApp(app, "com.example.Game")
        val fragment = NotSuggestFragment()
        show(fragment)
        idleUntil { fragment.binding.bounceRecyclerView.adapter!!.itemCount > 0 }
        val row = fragment.binding.bounceRecyclerView.rows()
            .mapNotNull { runCatching { RowNotSuggestBinding.bind(it) }.getOrNull() }.single()
        assertFalse(row.toggleSwitch.isChecked)
        row.contentLayout.performClick()
        val stored = { runBlocking(Dispatchers.IO) { DataModule.provideForecastDao(database).getAll().map { it.component } } }
        idleUntil { stored().isNotEmpty() }
        assertEquals(listOf(key), stored())
        assertTrue(ScreensTestActivity.calls.any { it.first == "refresh" })

        // A new screen reads it back switched on, under the not-suggested header.
        val again = NotSuggestFragment()
        show(again)
        idleUntil { again.binding.bounceRecyclerView.adapter!!.itemCount > 0 }
        val rows = again.binding.bounceRecyclerView.rows()
        assertTrue(RowNotSuggestBinding.bind(rows[1]).toggleSwitch.isChecked)
    }

    private fun pickRadio(fragment: Fragment, tag: String, index: Int) {
        idleUntil { fragment.childFragmentManager.findFragmentByTag(tag)?.view != null }
        val list = fragment.childFragmentManager.findFragmentByTag(tag)!!.requireView()
            .requireViewById<RecyclerView>(R.id.group_radio_list)
        list.rows()[index].requireViewById<View>(R.id.item_container).performClick()
    }

    @Test
    fun temperatureUnitAndWeatherUnitKeepSeparateValues() {
        val fragment = WeatherFragment()
        show(fragment)
        idleUntil { fragment.binding.nestedScrollView.visibility == View.VISIBLE }

        fragment.binding.rowSecond.performClick()
        pickRadio(fragment, app.getString(R.string.temperature_unit_title), 0)
        idleUntil { readPreference(app, DegreeFormatPrimary.INSTANCE.degreeFormat) == 0 }
        fragment.binding.rowFirst.performClick()
        pickRadio(fragment, app.getString(R.string.weather_unit_title), 2)
        idleUntil { readPreference(app, DegreeFormatSecondary.INSTANCE.degreeFormat) == 2 }

        assertEquals(0, readPreference(app, DegreeFormatPrimary.INSTANCE.degreeFormat))
        assertTrue(ScreensTestActivity.calls.count { it.first == "refresh" } >= 2)
    }

    @Test
    fun donatingForAnUnpaidProductGoesThroughThePurchase() {
        ScreensTestActivity.billing = BillingManager(app, listOf("id_1", "id_2")).also { it.startConnection(app) }
        val fragment = DonateFragment()
        show(fragment)
        idleUntil { fragment.binding.rvDonates.adapter!!.itemCount == 2 }
        val rows = fragment.binding.rvDonates.rows()
        RowDonateBinding.bind(rows[1]).button.performClick()
        val purchase = ScreensTestActivity.calls.single { it.first == "purchase" }
        assertEquals("id_2", purchase.second[0])
    }

    @Test
    fun anImportedWallpaperIsListedThenGoneOnceDeleted() {
        val picked = File(app.cacheDir, "beach.png")
        picked.outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val model = SetWallpaperViewModel(app, Dispatchers.IO)
        model.importImage(app, Uri.fromFile(picked))
        idleUntil { model.uiState().value?.let { it is UiState.Success && it.data.size == 2 } == true }
        val imported: WallpaperModel = model.uiState().value.items().first()
        assertTrue(File(imported.file!!).exists())

        WallpaperStore.deleteWallpaperFile(app, File(imported.file!!))
        model.loadWallpapers(app)
        idleUntil { model.uiState().value?.let { it is UiState.Success && it.data.size == 1 } == true }
        assertFalse(File(imported.file!!).exists())
    }
}
