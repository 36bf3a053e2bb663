package com.android.launcher3

import android.graphics.Rect

/** A view that is told the system-window insets of the home screen. */
interface Insettable {
    fun setInsets(insets: Rect)
}
