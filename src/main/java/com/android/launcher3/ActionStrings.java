package com.android.launcher3;

/** Navigation ids of app-bar actions. */
public final class ActionStrings {

    public static final int APP_BAR_SECOND_ACTION = R.id.app_bar_second_action;

    private ActionStrings() {}
}
