/*
 * Dimension resource ids; a caller turns one into pixels through the resources, for example with
 * getDimensionPixelSize.
 */
package com.android.launcher3;

/** Dimensions the code names instead of R.dimen. */
public final class Dimens {

    public static final int appBarElevation = R.dimen.app_bar_elevation;
    public static final int customizeCornerRadius = R.dimen.customize_corner_radius;
    public static final int minDragDistance = R.dimen.min_drag_distance;
    public static final int scrollElevationThreshold = R.dimen.scroll_elevation_threshold;

    /**
     * No instances can be made.
     */
    private Dimens() {}
}
