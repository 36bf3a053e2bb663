/*
 * Copies string resource ids from R.string into static int fields, so callers hand them to
 * getString or to a dialog. Field names mix camel case, snake case and upper case; each is used as
 * it stands, and renaming one here means changing every caller. Each field names its own string
 * resource, and none is an alias of another.
 */
package com.android.launcher3;

/** Strings the code names instead of R.string. */
public final class StringRes {

    public static final int appsTitle = R.string.apps_title;
    public static final int hiddenAppsTitle = R.string.hidden_apps_title;
    public static final int secureAppsTitle = R.string.secure_apps_title;
    public static final int requireSecureMessage = R.string.require_secure_message;
    public static final int defaultFolderTitle = R.string.default_folder_title;
    public static final int removeItemTitle = R.string.remove_item_title;
    public static final int removeFolderMessage = R.string.remove_folder_message;
    public static final int removeWidgetTitle = R.string.remove_widget_title;
    public static final int removeWidgetMessage = R.string.remove_widget_message;
    public static final int removeAppMessage = R.string.remove_app_message;
    public static final int premiumPriceLabel = R.string.premium_price_label;
    public static final int purchaseErrorMessage = R.string.purchase_error_message;
    /**
     * The page-removal strings come as a title, a message and a positive-button label of their
     * own, separate from dialog_positive below.
     */
    public static final int remove_page_title = R.string.remove_page_title;
    public static final int remove_page_message = R.string.remove_page_message;
    public static final int remove_page_positive = R.string.remove_page_positive;
    public static final int dialog_negative = R.string.dialog_negative;
    public static final int dialog_positive = R.string.dialog_positive;
    /**
     * Three location strings: one title and two messages, one for enabling location and one for
     * its permission.
     */
    public static final int dialog_location_title = R.string.dialog_location_title;
    public static final int dialog_location_enable_message = R.string.dialog_location_enable_message;
    public static final int dialog_location_permission_message = R.string.dialog_location_permission_message;
    public static final int editLabel = R.string.edit_label;
    public static final int appNotFound = R.string.app_not_found;
    /**
     * The temperature unit setting has a title and two option labels, and the weather unit setting
     * has a title and six, named first through sixth in their order.
     */
    public static final int temperatureUnitTitle = R.string.temperature_unit_title;
    public static final int temperatureUnitOptionFirst = R.string.temperature_unit_option_first;
    public static final int temperatureUnitOptionSecond = R.string.temperature_unit_option_second;
    public static final int weatherUnitTitle = R.string.weather_unit_title;
    public static final int weatherUnitOptionFirst = R.string.weather_unit_option_first;
    public static final int weatherUnitOptionSecond = R.string.weather_unit_option_second;
    public static final int weatherUnitOptionThird = R.string.weather_unit_option_third;
    public static final int weatherUnitOptionFourth = R.string.weather_unit_option_fourth;
    public static final int weatherUnitOptionFifth = R.string.weather_unit_option_fifth;
    public static final int weatherUnitOptionSixth = R.string.weather_unit_option_sixth;
    /**
     * Secure mode has a title and three option labels: default, permission and alternate.
     */
    public static final int secureModeTitle = R.string.secure_mode_title;
    public static final int secureModeDefault = R.string.secure_mode_default;
    public static final int secureModePermission = R.string.secure_mode_permission;
    public static final int secureModeAlternate = R.string.secure_mode_alternate;
    public static final int requireSecureTitle = R.string.require_secure_title;
    /**
     * WELCOME_WARNING and CHANNEL_NAME keep upper-case names, though they are ordinary string ids
     * like the rest.
     */
    public static final int WELCOME_WARNING = R.string.welcome_warning;
    public static final int dismissLabel = R.string.dismiss_label;
    public static final int lockSubtitle = R.string.lock_subtitle;
    public static final int lockTitle = R.string.lock_title;
    public static final int noScreenLockMessage = R.string.no_screen_lock_message;
    public static final int openSettings = R.string.open_settings;
    public static final int setDefaultLauncherMessage = R.string.set_default_launcher_message;
    public static final int setDefaultLauncherTitle = R.string.set_default_launcher_title;
    public static final int skip = R.string.skip;
    public static final int group_dialog_title = R.string.group_dialog_title;
    public static final int defaultTitle = R.string.default_title;
    public static final int CHANNEL_NAME = R.string.channel_name;

    /**
     * The private constructor leaves the class usable only through its static fields.
     */
    private StringRes() {}
}
