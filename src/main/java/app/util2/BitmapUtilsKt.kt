/*
 * Draws views and drawables into new bitmaps and crops rows off the top of a bitmap, for snapshots
 * and size-capped images.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

fun View.toBitmap(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    .also { draw(Canvas(it)) }
fun Bitmap.cropTop(heightPx: Int): Bitmap {
    // Clamping to height - 1 keeps at least one row, because createBitmap rejects zero height;
    // e.g. height 100 and heightPx 150 return only the last row.
    val topHeight = heightPx.coerceAtMost(height - 1)
    return Bitmap.createBitmap(this, 0, topHeight, width, height - topHeight)
}
fun Drawable.toScaledBitmap(maxSize: Int = 1080, maxHeight: Int = 2340): Bitmap {
    val maxWidth = maxSize
    val w = intrinsicWidth
    val h = intrinsicHeight
    // The smaller ratio fits both caps and keeps the aspect ratio, and small drawables are scaled
    // up; e.g. 2160x2340 at the defaults gives scale 0.5 and 1080x1170.
    val scale = minOf(maxWidth / w.toFloat(), maxHeight / h.toFloat())
    val targetW = (w * scale).toInt()
    val targetH = (h * scale).toInt()
    val bitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
