package com.android.launcher3;

/** Theme attributes the icons read. */
public final class LauncherAttrs {

    public static final int placeholderColor = R.attr.placeholderColor;

    private LauncherAttrs() {}
}
