package app.settings;

import app.preferences.PreferenceKey;

public final class DegreeFormatPrimary {
    public static final DegreeFormatPrimary INSTANCE = new DegreeFormatPrimary();

    /**
     * The temperature unit (1 = Celsius, 0 = Fahrenheit); the weather unit is DegreeFormatSecondary.
     */
    private static final PreferenceKey<Integer> degreeFormat = new PreferenceKey<>("degree_format", 1);

    private DegreeFormatPrimary() {
    }

    public final PreferenceKey<Integer> getDegreeFormat() {
        return degreeFormat;
    }
}
