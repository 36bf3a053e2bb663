package com.android.launcher3

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the search panel that a swipe down on the home screen pulls in. */
class PullDownPanel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var open = false

    fun isOpen() = open

    fun setOpen(open: Boolean) {
        this.open = open
    }

    /** Closed and out of sight, at its resting place. */
    fun reset() {
        open = false
        visibility = GONE
        translationY = 0f
        alpha = 0f
    }
}
