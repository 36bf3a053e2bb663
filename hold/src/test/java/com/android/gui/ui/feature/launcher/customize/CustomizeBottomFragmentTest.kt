package com.android.gui.ui.feature.launcher.customize

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ads.AdManager2
import app.categories.IntentAppMapper
import app.di.DataModule
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import customizeinjection.CustomizeBottomFragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import launcher.LauncherViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import usecase.SourceUseCase

@RunWith(RobolectricTestRunner::class)
class CustomizeBottomFragmentTest {

    /**
     * The home screen's part the sheet needs: the launcher view model from the activity, and a
     * fragment component (one proxy for the Hilt builder and component) that injects nothing.
     */
    class Host : AppCompatActivity(), GeneratedComponentManager<Any> {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory {
                initializer {
                    val app = application
                    val db = DataModule.provideDatabase(app)
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    LauncherViewModel(
                        app, Dispatchers.Main, Proxy.newProxyInstance(javaClass.classLoader,
                            arrayOf(SourceUseCase::class.java)) { _, _, _ -> null } as SourceUseCase,
                        DataModule.provideLocaleDao(app, db), DataModule.provideGroupLibraryRepository(db),
                        DataModule.provideAlertDao(db), DataModule.provideHistoryDao(db),
                        DataModule.provideFavoriteDao(db), DataModule.provideForecastDao(db),
                        remoteConfig, AdManager2(app, remoteConfig)
                    )
                }
            }

        private val component: Any = Proxy.newProxyInstance(
            javaClass.classLoader,
            arrayOf(
                GeneratedComponent::class.java,
                FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java,
                FragmentComponentBuilder::class.java,
                CustomizeBottomFragmentComponent::class.java,
            )
        ) { proxy, method, args ->
            when (method.name) {
                "injectCustomizeBottomFragment" -> Unit
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "SheetComponent"
                else -> proxy
            }
        }

        override fun generatedComponent(): Any = component
    }

    private fun <T> awaitPref(expected: T, read: () -> T) {
        val end = System.currentTimeMillis() + 5000
        while (read() != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(expected, read())
    }

    @Test
    fun theSheetSavesItsChoicesToLauncherPrefs() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val sheet = CustomizeBottomFragment()
        sheet.show(activity.supportFragmentManager, "customize")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        val view = sheet.requireView()

        view.findViewById<View>(R.id.color_row1_icon)!!.performClick()
        awaitPref(IntentAppMapper.ThemeMode.DARK.value) { LauncherPrefs.THEME_MODE.get(activity) }

        val size = LauncherPrefs.ICON_SIZE.get(activity)
        view.findViewById<View>(R.id.increase_action)!!.performClick()
        awaitPref(size + 1) { LauncherPrefs.ICON_SIZE.get(activity) }

        val locked = LauncherPrefs.DRAWER_LOCKED.get(activity)
        view.findViewById<View>(R.id.color_row3_icon)!!.performClick()
        awaitPref(!locked) { LauncherPrefs.DRAWER_LOCKED.get(activity) }
    }
}
