package weather;

import com.android.gui.ui.feature.settings.weather.WeatherFragment;

import settings.billing.DashboardController;

/** What the object graph does for a WeatherFragment: Hilt_WeatherFragment casts the graph to it. */
public interface WeatherFragmentInjector {

    void injectWeatherFragment(WeatherFragment fragment);

    static void injectController(WeatherFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
