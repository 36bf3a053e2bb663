package com.android.launcher3

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The bar at the bottom of the home screen; it slides with the home page when the search panel is pulled. */
class Hotseat(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** True while it is still away from its resting place, e.g. sliding back after a swipe. */
    fun isInTransition() = translationY != 0f
}
