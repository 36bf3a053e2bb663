package com.android.launcher3;

/** Dimensions named by the widget views. */
public final class DimenRes {

    public static final int cornerRadius = R.dimen.widget_corner_radius;

    private DimenRes() {}
}
