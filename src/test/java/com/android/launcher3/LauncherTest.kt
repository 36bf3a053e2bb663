package com.android.launcher3

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.widget.TextView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import adapters.PopupListAdapter
import app.ads.AdManager2
import app.categories.AppCategories
import app.di.DataModule
import app.model.ContactModel
import app.settings.WeatherSettingsKeys
import com.android.gui.ui.feature.launcher.topsearch.TopSearchView
import com.android.launcher3.model.data.AppInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import launcher.LauncherViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usecase.SourceUseCase

/** The home screen as the app starts it, over an in-memory database and installed apps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LauncherTest.TestApp::class)
class LauncherTest {

    /** Offers the view-model factory the object graph gives the running app. */
    class TestApp : Application(), HasDefaultViewModelProviderFactory {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory {
                initializer {
                    val db = DataModule.provideDatabase(this@TestApp)
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    LauncherViewModel(
                        this@TestApp, Dispatchers.IO, noWeather,
                        DataModule.provideLocaleDao(this@TestApp, db), DataModule.provideGroupLibraryRepository(db),
                        DataModule.provideAlertDao(db), DataModule.provideHistoryDao(db),
                        DataModule.provideFavoriteDao(db), DataModule.provideForecastDao(db),
                        remoteConfig, AdManager2(this@TestApp, remoteConfig)
                    )
                }
            }
    }

    /** Contacts as the contacts app would serve them: name search and each contact's numbers. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
            if (uri.path!!.startsWith("/data/phones")) {
                MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply {
                    if (args!![0] == "7") addRow(arrayOf("+1 555 0100"))
                }
            } else {
                MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI)).apply {
                    if ("Anna Berg".contains(args!![0].trim('%'), ignoreCase = true)) addRow(arrayOf("7", "Anna Berg", null))
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun installApps() {
        install("org.example.annals", "Annals")
        install("org.example.notes", "Notes")
    }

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

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun startLauncher(): Launcher {
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        waitFor { launcher.getAppsViewModel().resultLiveData.value != null }
        return launcher
    }

    /** Title of each library panel with the titles of the apps it shows. */
    private fun libraryPanels(launcher: Launcher): Map<String, List<String>> {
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
        val other = AppCategories.getGroupTitle(launcher, "OTHER_GROUP_KEY")
        val panels = libraryPanels(launcher)
        assertTrue(panels.toString(), panels[other]!!.containsAll(listOf("Annals", "Notes")))
        val recent = AppCategories.getGroupTitle(launcher, "APP_RECENT_ADD_55555")
        assertTrue(panels.toString(), panels[recent]!!.contains("Annals"))
    }

    @Test
    fun searchFindsAnAppAndAContact() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val launcher = startLauncher()
        val search = launcher.findViewById<TopSearchView>(R.id.top_search)!!
        search.binding.inputField.setText("Ann")
        @Suppress("UNCHECKED_CAST")
        val apps = search.binding.footerList.adapter as PopupListAdapter<AppInfo>
        @Suppress("UNCHECKED_CAST")
        val contacts = search.binding.list.adapter as PopupListAdapter<ContactModel>
        waitFor { contacts.currentList.isNotEmpty() }
        assertEquals(listOf("Annals"), apps.currentList.map { it.title.toString() })
        assertEquals("Anna Berg", contacts.currentList.single().name)
        assertEquals(listOf("+1 555 0100"), contacts.currentList.single().numbers)
    }

    @Test
    fun tappingAnAppStartsItAndRecordsItAsASuggestion() {
        val launcher = startLauncher()
        waitFor { libraryPanels(launcher).isNotEmpty() }
        val library = launcher.findViewById<android.view.ViewGroup>(R.id.library)!!
        val icons = ArrayList<BubbleTextView>()
        fun collect(v: android.view.View) {
            if (v is BubbleTextView && v.text == "Notes") icons.add(v)
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(library)
        icons.first().performClick()
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(ComponentName("org.example.notes", "org.example.notes.Main"), started.component)
        waitFor {
            launcher.getAppsViewModel().resultLiveData.value!!.startApps.firstOrNull()?.componentName?.packageName == "org.example.notes"
        }
        // The suggestion widget is handed the same suggestions (by the same background job).
        waitFor { WeatherSettingsKeys.INSTANCE.appSuggestionKey.get(launcher) == "org.example.notes/org.example.notes.Main" }
    }

    companion object {
        /** The weather service is not part of these jobs. */
        private val noWeather = object : SourceUseCase {
            override suspend fun fetchWeather(key: String, latitude: Double, longitude: Double, days: Int) = null
        }
    }
}
