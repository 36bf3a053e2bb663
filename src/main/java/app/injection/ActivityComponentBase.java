/*
 * Turns short abstract methods into the interface methods Hilt calls on an activity component.
 * Each override here forwards to one abstract method, so a concrete subclass supplies the
 * behaviour by implementing those. Any interface method without a body here must also be
 * implemented by that concrete subclass, as Java requires.
 */
package app.injection;

import com.android.gui.ui.feature.launcher.weather.WeatherActivity;
import com.android.launcher3.LauncherInjector;

import app.weather.WeatherActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Set;

import settings.SettingsActivityInjector;

/**
 * The activity component of {@link AppComponent}: what the Hilt runtime asks of an activity's
 * component (the view-model factory, the fragment-component builder) and the injectors the
 * activities' Hilt bases cast it to, on the names AppComponent implements.
 */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        LauncherInjector, WeatherActivityInjector, SettingsActivityInjector {

    public abstract DefaultViewModelFactories.InternalFactoryFactory injectionMap();

    public abstract void onWeather(WeatherActivity weatherActivity);

    public abstract FragmentComponentBuilder fragmentBuilder();

    /**
     * Kept raw so the subclass may return any Set. getViewModelKeys hands it back unchecked as
     * Set<String>, so its elements must be strings.
     */
    @SuppressWarnings("rawtypes")
    public abstract Set providers();

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getViewModelKeys() {
        return providers();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return injectionMap();
    }

    /**
     * Each fragment component of this activity is built from the builder that fragmentBuilder
     * returns.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return fragmentBuilder();
    }

    /**
     * WeatherActivity's members are injected through onWeather, which the concrete subclass
     * implements.
     */
    @Override
    public void inject(WeatherActivity weatherActivity) {
        onWeather(weatherActivity);
    }
}
