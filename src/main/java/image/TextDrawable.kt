/*
 * Draws a gray circle filling a size by size bitmap, with the first character of the trimmed text,
 * uppercased, in white at half the size.
 */
package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** A round placeholder of the given size showing the first letter of text, for a missing photo. */
fun createTextDrawable(context: Context, text: String, size: Int): Drawable {
    // size must be positive, because createBitmap rejects zero.
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = Color.GRAY
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    paint.color = Color.WHITE
    paint.textSize = size / 2f
    paint.textAlign = Paint.Align.CENTER
    // Blank text gives an empty letter, so only the circle shows.
    val letter = text.trim().take(1).uppercase()
    // Subtracting half of ascent plus descent centers the glyph vertically on size/2, instead of
    // putting its baseline there.
    canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
    return BitmapDrawable(context.resources, bitmap)
}
