/*
 * Draws a bitmap scaled to fill the drawable's bounds. draw always goes through drawInternal, so a
 * subclass that overrides it replaces the painting. setAlpha and setColorFilter change only
 * bitmapPaint, so an override that ignores that paint ignores them too.
 */
package com.android.launcher3.icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/** An icon drawn from its bitmap; live icons override [drawInternal] to paint themselves. */
open class FastBitmapDrawable(protected val bitmap: Bitmap) : Drawable() {

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        drawInternal(canvas, bounds)
    }

    protected open fun drawInternal(canvas: Canvas, bounds: Rect) {
        // A null source rect stretches the whole bitmap into bounds, so non-square bounds distort
        // it.
        canvas.drawBitmap(bitmap, null, bounds, bitmapPaint)
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        bitmapPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
    }

    override fun getIntrinsicWidth() = bitmap.width

    override fun getIntrinsicHeight() = bitmap.height
}
