/*
 * Sets the Rect to the view's width and height, then offsets it by the view's x and y position.
 */
package com.android.launcher3.util.rects

import android.graphics.Rect
import android.view.View

inline fun Rect.set(view: View) = set(0, 0, view.width, view.height).also { offset(view.x.toInt(), view.y.toInt()) }
