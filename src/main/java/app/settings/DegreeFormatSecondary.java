package app.settings;

import app.preferences.PreferenceKey;

public final class DegreeFormatSecondary {
    public static final DegreeFormatSecondary INSTANCE = new DegreeFormatSecondary();

    /**
     * Same name as DegreeFormatPrimary's key, with default 5 rather than 1.
     */
    private static final PreferenceKey<Integer> degreeFormat = new PreferenceKey<>("degree_format", 5);

    private DegreeFormatSecondary() {
    }

    public final PreferenceKey<Integer> getDegreeFormat() {
        return degreeFormat;
    }
}
