package app.icon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

/**
 * Draws the drawable at its own size and lays the colour over what it painted (SRC_ATOP), so
 * transparent parts stay transparent. Colour 0 leaves the image as it is; a null drawable gives
 * null.
 */
fun Drawable?.tintToBitmap(color: Int): Bitmap? {
    val drawable = this ?: return null
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(canvas)
    if (color != 0) canvas.drawColor(color, PorterDuff.Mode.SRC_ATOP)
    return bitmap
}
