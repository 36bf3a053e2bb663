package app.settings;

import app.preferences.PreferenceKey;

public final class DegreeFormatPrimary {
    public static final DegreeFormatPrimary INSTANCE = new DegreeFormatPrimary();

    /**
     * Uses the same name, "degree_format", as DegreeFormatSecondary but defaults to 1 instead of
     * 5.
     */
    private static final PreferenceKey<Integer> degreeFormat = new PreferenceKey<>("degree_format", 1);

    private DegreeFormatPrimary() {
    }

    public final PreferenceKey<Integer> getDegreeFormat() {
        return degreeFormat;
    }
}
