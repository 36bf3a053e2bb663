/*
 * Colour resource ids for the live and themed icons; each value is an id that still has to be
 * resolved through Resources before it can be drawn, not a colour itself.
 */
package com.android.launcher3;

/** Colours of the live and themed icons. */
public final class IconColors {

    public static final int defaultBackground = R.color.icon_default_background;
    public static final int defaultDayText = R.color.icon_default_day_text;
    public static final int themedRing = R.color.icon_themed_ring;
    public static final int themedText = R.color.icon_themed_text;
    public static final int themedTint = R.color.icon_themed_tint;

    private IconColors() {}
}
