package com.android.launcher3;

/** Fonts the code names instead of R.font. */
public final class FontRes {

    public static final int calendarFont = R.font.calendar_font;

    private FontRes() {}
}
