package com.android.launcher3;

/** Navigation ids the settings screens go to. */
public final class Ids {

    public static final int menuDestination = R.id.menu_destination;

    private Ids() {}
}
