package app.settings;

import app.preferences.PreferenceKey;

public final class DegreeFormatSecondary {
    public static final DegreeFormatSecondary INSTANCE = new DegreeFormatSecondary();

    /**
     * The weather unit (one of six speed and temperature pairs), under its own name; default 5.
     */
    private static final PreferenceKey<Integer> weatherUnit = new PreferenceKey<>("weather_unit", 5);

    private DegreeFormatSecondary() {
    }

    public final PreferenceKey<Integer> getWeatherUnit() {
        return weatherUnit;
    }
}
