package app.weather;

import com.android.gui.ui.feature.launcher.weather.WeatherActivity;

/**
 * What HiltWeatherActivity asks of the activity component: fill the WeatherActivity's fields.
 */
public interface WeatherActivityInjector {

    void inject(WeatherActivity weatherActivity);
}
