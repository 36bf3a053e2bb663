package com.android.launcher3.util

import android.view.MotionEvent

/** Gets the home screen's touches before its views do. */
interface TouchController {
    fun onControllerInterceptTouchEvent(ev: MotionEvent): Boolean
    fun onControllerTouchEvent(ev: MotionEvent): Boolean
}
