/*
 * Holds the id of the open_detail navigation action as a constant.
 */
package com.android.launcher3;

/** Navigation action ids. */
public final class ActionIds {

    public static final int OPEN_DETAIL = R.id.open_detail;

    private ActionIds() {}
}
