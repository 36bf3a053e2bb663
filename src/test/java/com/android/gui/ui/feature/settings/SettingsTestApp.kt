package com.android.gui.ui.feature.settings

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.ads.AdManager2
import app.di.DataModule
import app.settings2.DashboardFragmentBinder
import app.settings2.IoViewModel
import billing.BillingManager
import choose.ChooseDefaultFragmentInjector
import com.android.gui.ui.feature.settings.choose.ChooseDefaultFragment
import com.android.gui.ui.feature.settings.dashboard.DashboardFragment
import com.android.gui.ui.feature.settings.language.LanguageFragment
import com.android.gui.ui.feature.settings.wallpaper.OnBoardingWallpaperFragment
import com.android.gui.ui.feature.settings.welcome.WelcomeFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import language.LanguageFragmentInjector
import language.LanguageViewModel
import settings.SettingsActivityInjector
import settings.billing.BillingSettingsPresenter
import settings.billing.DashboardController
import wallpaper.OnBoardingWallpaperFragmentInjector
import wallpaper.WallpaperViewModel
import welcome.WelcomeFragmentInjector

/**
 * The settings screens' part of the object graph, for tests until the app's graph builds: one
 * proxy stands for every Hilt component the real Hilt runtime asks for, small ones for the builders. It gives each
 * fragment the activity's BillingSettingsPresenter (or [controller], when a test sets it) and
 * builds the screens' view models; those that touch no database run on the main looper.
 */
private const val RETAINED = "dagger.hilt.android.internal.managers.ActivityRetainedComponentManager"

class SettingsTestApp : Application(), GeneratedComponentManager<Any>, ViewModelStoreOwner {

    var controller: ((FragmentActivity) -> DashboardController)? = null

    private val presenters = HashMap<FragmentActivity, DashboardController>()
    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }
    private val adManager by lazy { AdManager2(this, remoteConfig) }
    private val database by lazy { DataModule.provideDatabase(this) }
    private val store = ViewModelStore()

    override val viewModelStore: ViewModelStore get() = store

    private val viewModels: Map<String, Provider<ViewModel>> = mapOf(
        WallpaperViewModel::class.java.name to Provider {
            WallpaperViewModel(
                this, Dispatchers.IO, DataModule.provideLocaleDao(this, database),
                DataModule.provideGroupLibraryRepository(database), remoteConfig, adManager
            )
        },
        IoViewModel::class.java.name to Provider { IoViewModel(this, Dispatchers.Main) },
        LanguageViewModel::class.java.name to Provider {
            LanguageViewModel(this, Dispatchers.Main, remoteConfig, adManager)
        },
    )

    private fun controllerOf(fragment: Fragment): DashboardController {
        val activity = fragment.requireActivity()
        return presenters.getOrPut(activity) { controller?.invoke(activity) ?: BillingSettingsPresenter(activity) }
    }

    /** A builder of [type] whose setters return itself and whose build() gives [component]. */
    private fun builder(type: Class<*>): Any =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "build" -> component
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> type.simpleName
                else -> proxy
            }
        }

    /** Every component the Hilt runtime asks for: application, retained, activity, fragment, view model. */
    private val component: Any by lazy {
        Proxy.newProxyInstance(
            javaClass.classLoader,
            arrayOf(
                // Public entry points of a package-private Hilt class.
                Class.forName("$RETAINED\$ActivityRetainedComponentBuilderEntryPoint"),
                Class.forName("$RETAINED\$ActivityRetainedLifecycleEntryPoint"),
                ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java,
                FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java,
                FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java,
                DefaultViewModelFactories.ActivityEntryPoint::class.java,
                DefaultViewModelFactories.FragmentEntryPoint::class.java,
                HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java,
                GeneratedComponent::class.java, ActivityRetainedComponent::class.java, ActivityComponent::class.java,
                FragmentComponent::class.java, ViewModelComponent::class.java,
                SettingsActivityInjector::class.java, app.settings2.DashboardFragmentInjector::class.java,
                WelcomeFragmentInjector::class.java, LanguageFragmentInjector::class.java,
                choose.ChooseDefaultFragmentInjector::class.java, OnBoardingWallpaperFragmentInjector::class.java,
            )
        ) { proxy, method, args ->
            when (method.name) {
                "retainedComponentBuilder" -> builder(ActivityRetainedComponentBuilder::class.java)
                "activityComponentBuilder" -> builder(ActivityComponentBuilder::class.java)
                "fragmentComponentBuilder" -> builder(FragmentComponentBuilder::class.java)
                "getActivityRetainedLifecycle" -> RetainedLifecycleImpl()
                "getDisableFragmentGetContextFix" -> emptySet<Boolean>()
                "getHiltInternalFactoryFactory" -> DefaultViewModelFactories_InternalFactoryFactory_Factory
                    .newInstance(viewModels.keys, builder(ViewModelComponentBuilder::class.java) as ViewModelComponentBuilder)
                "getHiltViewModelMap" -> viewModels
                "getHiltViewModelAssistedMap" -> emptyMap<String, Any>()
                "openSettings" -> SettingsActivityInjector.injectBillingManager(
                    args[0] as SettingsActivity, BillingManager(this, listOf("id_1"))
                )
                "injectDashboardFragment" -> (args[0] as DashboardFragment).let {
                    DashboardFragmentBinder.injectController(it, controllerOf(it))
                }
                "injectWelcomeFragment" -> (args[0] as WelcomeFragment).let {
                    WelcomeFragmentInjector.injectController(it, controllerOf(it))
                }
                "injectLanguageFragment" -> (args[0] as LanguageFragment).let {
                    LanguageFragmentInjector.injectController(it, controllerOf(it))
                }
                "injectChooseDefaultFragment" -> (args[0] as ChooseDefaultFragment).let {
                    ChooseDefaultFragmentInjector.injectController(it, controllerOf(it))
                    ChooseDefaultFragmentInjector.injectAdManager(it, adManager)
                }
                "injectOnBoardingWallpaperFragment" -> (args[0] as OnBoardingWallpaperFragment).let {
                    OnBoardingWallpaperFragmentInjector.injectController(it, controllerOf(it))
                }
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "SettingsTestComponent"
                else -> error("no binding for ${method.name}")
            }
        }
    }

    override fun generatedComponent(): Any = component
}
