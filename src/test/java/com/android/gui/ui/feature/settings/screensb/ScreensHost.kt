package com.android.gui.ui.feature.settings.screensb

import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Looper
import android.os.Process
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.android.gui.ui.feature.settings.applibrary.hidden.HiddenAppFragment
import com.android.gui.ui.feature.settings.donate.DonateFragment
import com.android.gui.ui.feature.settings.secure.notsuggest.NotSuggestFragment
import com.android.gui.ui.feature.settings.wallpaper.SetWallpaperFragment
import com.android.gui.ui.feature.settings.weather.WeatherFragment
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
import donate.DonateFragmentInjector
import hidden.HiddenAppFragmentInjector
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider
import notsuggest.NotSuggestFragmentInjector
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import settings.billing.DashboardController
import wallpaper.SetWallpaperFragmentInjector
import weather.WeatherFragmentInjector

/** The application part of the object graph the screens' Hilt_ bases reach: the context-fix flag. */
class ScreensTestApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component
}

/**
 * An activity with the fragment component of these screens (their injectors hand in [controller])
 * and the view models of [viewModels] by class name; [calls] records what the screens asked of
 * their DashboardController, with the arguments.
 */
class ScreensTestActivity : FragmentActivity(), GeneratedComponentManager<Any> {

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

    private inner class Fragments : FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, HiddenAppFragmentInjector, NotSuggestFragmentInjector,
        WeatherFragmentInjector, DonateFragmentInjector, SetWallpaperFragmentInjector {
        override fun getHiltInternalFactoryFactory() = factories
        override fun injectHiddenAppFragment(fragment: HiddenAppFragment) =
            HiddenAppFragmentInjector.injectController(fragment, controller)
        override fun injectNotSuggestFragment(fragment: NotSuggestFragment) =
            NotSuggestFragmentInjector.injectController(fragment, controller)
        override fun injectWeatherFragment(fragment: WeatherFragment) =
            WeatherFragmentInjector.injectController(fragment, controller)
        override fun injectDonateFragment(fragment: DonateFragment) =
            DonateFragmentInjector.injectController(fragment, controller)
        override fun injectSetWallpaperFragment(fragment: SetWallpaperFragment) = Unit
    }

    private val component = object : GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint {
        override fun getHiltInternalFactoryFactory() = factories
        override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build(): FragmentComponent = Fragments()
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
        var viewModels: Map<String, () -> ViewModel> = emptyMap()

        /** What the controller's getViewModel (the billing) answers. */
        var billing: Any? = null

        val calls = mutableListOf<Pair<String, List<Any?>>>()

        val controller: DashboardController = Proxy.newProxyInstance(
            DashboardController::class.java.classLoader, arrayOf(DashboardController::class.java)
        ) { _, method, args ->
            calls.add(method.name to (args?.toList() ?: emptyList()))
            if (method.name == "getViewModel") billing else null
        } as DashboardController
    }
}

/** Shows [fragment] in [activity] under a navigation controller with no graph, where screens look their title up. */
fun host(activity: ScreensTestActivity, fragment: Fragment) {
    Navigation.setViewNavController(activity.requireViewById<View>(android.R.id.content), NavController(activity))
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

/** Lays [recycler] out on a phone-sized screen so its rows are bound. */
fun layOut(recycler: RecyclerView) {
    recycler.measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST)
    )
    recycler.layout(0, 0, recycler.measuredWidth, recycler.measuredHeight)
}

/** Registers a launcher activity [name] of this package; returns its component key. */
fun addLauncherApp(context: Context, name: String): String {
    val info = ActivityInfo().apply {
        packageName = context.packageName
        this.name = name
        applicationInfo = context.applicationInfo
    }
    val internal = ReflectionHelpers.callConstructor(
        Class.forName("android.content.pm.LauncherActivityInfoInternal"),
        ClassParameter.from(ActivityInfo::class.java, info),
        ClassParameter.from(Class.forName("android.content.pm.IncrementalStatesInfo"), null),
        ClassParameter.from(android.os.UserHandle::class.java, Process.myUserHandle()),
    )
    val launcherInfo = ReflectionHelpers.callConstructor(
        LauncherActivityInfo::class.java,
        ClassParameter.from(Context::class.java, context),
        ClassParameter(internal.javaClass, internal),
    )
    shadowOf(context.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), launcherInfo)
    return launcherInfo.componentName.flattenToString()
}
