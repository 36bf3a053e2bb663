package com.android.gui.ui.feature.settings

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import appicon.AppIconDetailFragmentInjector
import applibrary.AllAppLibraryFragmentInjector
import manage.ManageLibraryFragmentInjector
import com.android.gui.ui.feature.settings.appicon.AppIconDetailFragment
import com.android.gui.ui.feature.settings.applibrary.AllAppLibraryFragment
import com.android.gui.ui.feature.settings.applibrary.manage.ManageLibraryFragment
import com.android.launcher3.R
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider
import org.robolectric.Shadows.shadowOf
import settings.billing.DashboardController

/**
 * The part of the app's object graph the settings screens' Hilt_ bases reach, for tests: the
 * application's flag, the activity's fragment component (the screens' injectors) and the view
 * models by class name. [calls] records what the screens asked of their DashboardController.
 */
class TestHiltApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component
}

class TestHiltActivity : FragmentActivity(), GeneratedComponentManager<Any> {

    private val viewModelBuilder = object : ViewModelComponentBuilder {
        override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle?) = this
        override fun viewModelLifecycle(lifecycle: dagger.hilt.android.ViewModelLifecycle?) = this
        override fun build(): ViewModelComponent = ViewModels()
    }

    private class ViewModels : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
            viewModels.mapValues { (_, create) -> Provider { create() } }

        override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()
    }

    private val factories
        get() = DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels.keys, viewModelBuilder)

    private inner class Fragments(private val fragment: Fragment) : FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, AppIconDetailFragmentInjector,
        AllAppLibraryFragmentInjector, ManageLibraryFragmentInjector {
        override fun getHiltInternalFactoryFactory() = factories
        override fun inject(fragment: AppIconDetailFragment) =
            AppIconDetailFragmentInjector.injectController(fragment, controller)
        override fun inject(fragment: AllAppLibraryFragment) =
            AllAppLibraryFragmentInjector.injectController(fragment, controller)
        override fun inject(fragment: ManageLibraryFragment) =
            ManageLibraryFragmentInjector.injectController(fragment, controller)
    }

    private val component = object : GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint {
        override fun getHiltInternalFactoryFactory() = factories
        override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
            private lateinit var fragment: Fragment
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = Fragments(fragment)
        }
    }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    companion object {
        /** How each view model a screen asks for is built, by its class name. */
        var viewModels: Map<String, () -> ViewModel> = emptyMap()

        val calls = mutableListOf<String>()

        val controller: DashboardController = Proxy.newProxyInstance(
            DashboardController::class.java.classLoader, arrayOf(DashboardController::class.java)
        ) { _, method, _ -> calls.add(method.name); null } as DashboardController
    }
}

/**
 * Shows [fragment] in [activity] under a navigation controller with no graph, as the settings
 * screens look their title up in one.
 */
fun host(activity: TestHiltActivity, fragment: Fragment) {
    Navigation.setViewNavController(activity.requireViewById<android.view.View>(android.R.id.content), NavController(activity))
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
}

/** Runs the main looper frame by frame until [done] holds, letting background work finish. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
