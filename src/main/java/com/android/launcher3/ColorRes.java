/*
 * Colour resource ids for the widget views; each is an id to resolve through the resources, not a
 * colour value itself.
 */
package com.android.launcher3;

/** Colours named by the widget views. */
public final class ColorRes {

    public static final int textPrimary = R.color.widget_text_primary;
    public static final int textSecondary = R.color.widget_text_secondary;
    public static final int widgetBackground = R.color.widget_background;

    private ColorRes() {}
}
