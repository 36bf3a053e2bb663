package com.android.launcher3;

/** Menus the settings screens pop up. */
public final class Menus {

    public static final int hiddenAppsMenu = R.menu.hidden_apps_menu;
    public static final int secureAppMenu = R.menu.secure_app_menu;

    private Menus() {}
}
