package app.util2

import android.graphics.Color

object ColorUtils {
    /**
     * Adds delta to the colour's alpha, kept within 0..255: opaque grey with -50 gets alpha 205.
     */
    fun adjustAlpha(color: Int, delta: Int): Int =
        Color.argb((Color.alpha(color) + delta).coerceIn(0, 255), Color.red(color), Color.green(color), Color.blue(color))
}
