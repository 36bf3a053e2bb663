/*
 * Layout resource ids for bindings and screens, copied from R.layout into static int fields that
 * callers pass to an inflater.
 */
package com.android.launcher3;

/** Layouts inflated by bindings and screens. */
public final class Layouts {

    public static final int colorPickerPanel = R.layout.color_picker_panel;
    public static final int header = R.layout.header;
    public static final int itemCard = R.layout.item_card;
    public static final int listScreen = R.layout.list_screen;
    /**
     * The field name drops the layout's titled suffix, so a search for recycler_panel_titled finds
     * it here.
     */
    public static final int recyclerPanel = R.layout.recycler_panel_titled;
    public static final int searchBar = R.layout.search_bar;
    public static final int settingsScreen = R.layout.settings_screen;
    public static final int swipeRow = R.layout.swipe_row;
    public static final int textOnly = R.layout.text_only;
    public static final int nativeAdDashboard = R.layout.native_ad_dashboard;

    private Layouts() {}
}
