/*
 * A singleton registry of preference keys, each pairing a storage name with a default value. The
 * keys are private static constants, and the instance getters expose some of them with typed
 * generics. The two nested enums supply int codes that are persisted as key defaults.
 */
package app.settings;

import app.preferences.PreferenceKey;

public final class WeatherSettingsKeys {
    /**
     * INSTANCE is created before the key fields below are assigned. This is harmless only because
     * the constructor reads none of them. The getters read the static fields at call time.
     */
    public static final WeatherSettingsKeys INSTANCE = new WeatherSettingsKeys();
    private static final PreferenceKey<String> dataGetWeather = new PreferenceKey<>("data_get_weather", "");
    /**
     * The default is 0L, so callers get 0 rather than null before anything is stored.
     */
    private static final PreferenceKey<Long> timeGetWeather = new PreferenceKey<>("time_get_weather", 0L);
    private static final PreferenceKey<String> cityGetWeather = new PreferenceKey<>("city_get_weather", "");
    private static final PreferenceKey firstOpenFlag = new PreferenceKey("FIRST_OPEN_2", Boolean.TRUE);
    private static final PreferenceKey<Boolean> firstOpenApp = new PreferenceKey<>("FIRST_OPEN_APP", Boolean.TRUE);
    private static final PreferenceKey<Boolean> showSearch = new PreferenceKey<>("show_search", Boolean.TRUE);
    private static final PreferenceKey<Boolean> addToHome = new PreferenceKey<>("add_to_home", Boolean.TRUE);
    private static final PreferenceKey<Boolean> createdWallpaper = new PreferenceKey<>("CREATED_WALLPAPER", Boolean.FALSE);
    private static final PreferenceKey notifyChangeWallpaper = new PreferenceKey("NOTIFY_CHANGE_WALLPAPER", Boolean.FALSE);
    private static final PreferenceKey iconIosApp = new PreferenceKey("icon_ios_app", "");
    private static final PreferenceKey<String> dataWeatherKey = new PreferenceKey<>("data_weather_key", "");
    private static final PreferenceKey<String> appSuggestionKey = new PreferenceKey<>("app_suggestion_key", "");
    private static final PreferenceKey<Boolean> onBoardingFlowDs = new PreferenceKey<>("on_boarding_flow_ds", Boolean.TRUE);
    private static final PreferenceKey patternLock = new PreferenceKey("PATTERN", "");
    private static final PreferenceKey pin4Lock = new PreferenceKey("PIN_4", "");
    private static final PreferenceKey pin6Lock = new PreferenceKey("PIN_6", "");
    /**
     * Stores the enum's int code, not its name, so the default is 0 from NONE. Reading it back
     * means matching the stored int against getValue.
     */
    private static final PreferenceKey lockType = new PreferenceKey("lock_type", Integer.valueOf(LockType.NONE.getValue()));
    private static final PreferenceKey bioLock = new PreferenceKey("bio", Boolean.FALSE);
    /**
     * The default is MEDIUM's code, 1.
     */
    private static final PreferenceKey iconAppSize = new PreferenceKey("icon_app_size", Integer.valueOf(IconAppSize.MEDIUM.getValue()));
    private static final PreferenceKey appSize = new PreferenceKey("app_size", 5);


    /**
     * The int codes, not ordinals or names, are what lockType stores, so renumbering a constant
     * changes the meaning of values already saved.
     */
    public enum LockType {
        NONE(0),
        PATTERN(1),
        PIN_4(2),
        PIN_6(3);
        private final int value;

        private LockType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Persisted through icon_app_size by code, running from SMALL at 0 to EXTRA_LARGE at 3.
     * Renumbering changes how stored values read back.
     */
    public enum IconAppSize {
        SMALL(0),
        MEDIUM(1),
        LARGE(2),
        EXTRA_LARGE(3);
        private final int value;

        private IconAppSize(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    private WeatherSettingsKeys() {
    }

    /**
     * Each getter returns the same shared static key object, so every caller sees one instance per
     * key.
     */
    public final PreferenceKey<Boolean> getAddToHome() {
        return addToHome;
    }

    public final PreferenceKey<String> getAppSuggestionKey() {
        return appSuggestionKey;
    }

    public final PreferenceKey<String> getCityGetWeather() {
        return cityGetWeather;
    }

    public final PreferenceKey<Boolean> getCreatedWallpaper() {
        return createdWallpaper;
    }

    public final PreferenceKey<String> getDataGetWeather() {
        return dataGetWeather;
    }

    public final PreferenceKey<String> getDataWeatherKey() {
        return dataWeatherKey;
    }

    public final PreferenceKey<Boolean> getFirstOpenApp() {
        return firstOpenApp;
    }

    public final PreferenceKey<Boolean> getOnBoardingFlowDs() {
        return onBoardingFlowDs;
    }

    public final PreferenceKey<Boolean> getShowSearch() {
        return showSearch;
    }

    public final PreferenceKey<Long> getTimeGetWeather() {
        return timeGetWeather;
    }
}
