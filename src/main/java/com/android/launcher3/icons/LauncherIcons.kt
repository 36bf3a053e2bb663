package com.android.launcher3.icons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** The icon bitmap made from a drawable. */
class BitmapInfo(val icon: Bitmap)

/**
 * Draws app icons into square bitmaps of the launcher icon size, the same size for every app.
 */
class LauncherIcons private constructor(private val iconBitmapSize: Int) {

    fun createBadgedIconBitmap(drawable: Drawable): BitmapInfo {
        val bitmap = Bitmap.createBitmap(iconBitmapSize, iconBitmapSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The drawable's own bounds are restored afterwards, since it may be shared.
        val old = drawable.copyBounds()
        drawable.setBounds(0, 0, iconBitmapSize, iconBitmapSize)
        drawable.draw(canvas)
        drawable.bounds = old
        return BitmapInfo(bitmap)
    }

    companion object {
        @JvmStatic
        fun obtain(context: Context): LauncherIcons =
            LauncherIcons(context.resources.getDimensionPixelSize(android.R.dimen.app_icon_size))
    }
}
