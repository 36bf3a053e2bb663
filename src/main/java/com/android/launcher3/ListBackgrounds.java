/*
 * Maps drawable resource ids to static int fields: four row backgrounds (top, middle, bottom,
 * single), each reachable under three interchangeable names, a collapsed and an expanded icon, a
 * selected background, default gallery and wallpaper images, and twenty-one numbered app icons.
 * The three names of a row background hold equal ids, so code can compare an id against any one of
 * them and get the same answer.
 */
package com.android.launcher3;

/** Drawables the code names instead of R.drawable (row backgrounds under three names each). */
public final class ListBackgrounds {

    /**
     * rowBackgroundTop, TOP and bgFirst all hold R.drawable.row_background_top, so a test like id
     * == TOP is true for any of the three, and changing that drawable changes what all three names
     * show.
     */
    public static final int rowBackgroundTop = R.drawable.row_background_top;
    public static final int TOP = R.drawable.row_background_top;
    public static final int bgFirst = R.drawable.row_background_top;
    public static final int rowBackgroundMiddle = R.drawable.row_background_middle;
    public static final int MIDDLE = R.drawable.row_background_middle;
    public static final int bgMiddle = R.drawable.row_background_middle;
    public static final int rowBackgroundBottom = R.drawable.row_background_bottom;
    public static final int BOTTOM = R.drawable.row_background_bottom;
    public static final int bgLast = R.drawable.row_background_bottom;
    public static final int rowBackgroundSingle = R.drawable.row_background_single;
    public static final int SINGLE = R.drawable.row_background_single;
    public static final int bgSingle = R.drawable.row_background_single;
    /**
     * collapsedIcon and expandedIcon point to two distinct drawables, ic_collapsed and
     * ic_expanded, unlike the aliased row backgrounds above.
     */
    public static final int collapsedIcon = R.drawable.ic_collapsed;
    public static final int expandedIcon = R.drawable.ic_expanded;
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int defaultGallery = R.drawable.default_gallery;
    public static final int defaultWallpaper = R.drawable.default_wallpaper;
    /**
     * appIcon1 through appIcon21 map one to one onto app_icon_1 through app_icon_21 with no gap,
     * so adding a twenty-second icon needs both a new drawable and a new field here.
     */
    public static final int appIcon1 = R.drawable.app_icon_1;
    public static final int appIcon2 = R.drawable.app_icon_2;
    public static final int appIcon3 = R.drawable.app_icon_3;
    public static final int appIcon4 = R.drawable.app_icon_4;
    public static final int appIcon5 = R.drawable.app_icon_5;
    public static final int appIcon6 = R.drawable.app_icon_6;
    public static final int appIcon7 = R.drawable.app_icon_7;
    public static final int appIcon8 = R.drawable.app_icon_8;
    public static final int appIcon9 = R.drawable.app_icon_9;
    public static final int appIcon10 = R.drawable.app_icon_10;
    public static final int appIcon11 = R.drawable.app_icon_11;
    public static final int appIcon12 = R.drawable.app_icon_12;
    public static final int appIcon13 = R.drawable.app_icon_13;
    public static final int appIcon14 = R.drawable.app_icon_14;
    public static final int appIcon15 = R.drawable.app_icon_15;
    public static final int appIcon16 = R.drawable.app_icon_16;
    public static final int appIcon17 = R.drawable.app_icon_17;
    public static final int appIcon18 = R.drawable.app_icon_18;
    public static final int appIcon19 = R.drawable.app_icon_19;
    public static final int appIcon20 = R.drawable.app_icon_20;
    public static final int appIcon21 = R.drawable.app_icon_21;

    /**
     * The private constructor keeps the class from being instantiated; it is only a holder of
     * constants.
     */
    private ListBackgrounds() {}
}
