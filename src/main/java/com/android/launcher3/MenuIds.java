package com.android.launcher3;

/** Menus the settings screens pop up. */
public final class MenuIds {

    public static final int ICON_MENU = R.menu.icon_menu;

    private MenuIds() {}
}
