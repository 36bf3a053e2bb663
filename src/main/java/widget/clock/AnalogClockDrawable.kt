/*
 * Draws a live analog clock face as an icon: a rounded background tinted by the theme mode, 60
 * tick marks, the numerals 12, 3, 6 and 9, three hands and a centre cap. The whole face is redrawn
 * in drawInternal from the current time, and the bitmap is only handed to the superclass
 * constructor. One Paint is shared, so each section sets its own style, stroke width and colour
 * before drawing. Each draw schedules an invalidation one second later, which keeps the hands
 * moving for as long as the drawable keeps being drawn.
 */
package widget.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.categories.IntentAppMapper
import app.util2.dpToPxInt
import com.android.launcher3.IconColors
import com.android.launcher3.LauncherPrefs
import theme.Colors
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class AnalogClockDrawable(
    private val context: Context,
    bitmap: Bitmap
) : com.android.launcher3.icons.FastBitmapDrawable(bitmap) {

    /**
     * Read once, on first use, so a later theme mode change is not seen by this instance.
     */
    private val themeStyle by lazy {
        LauncherPrefs.THEME_MODE.get(context)
    }

    /**
     * CENTER alignment makes drawText's x the text's horizontal centre, which the numeral
     * placement relies on.
     */
    private val paint = Paint(
        Paint.ANTI_ALIAS_FLAG
    ).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        textAlign = Paint.Align.CENTER
    }

    /**
     * Reused on every draw and reset to the current time before reading its fields.
     */
    private val calendar = Calendar.getInstance()

    private fun drawHand(
        canvas: Canvas,
        pivotX: Float,
        pivotY: Float,
        length: Float,
        angleRad: Double,
        strokeWidth: Float,
        color: Int
    ) {
        // Angle 0 points to 12 and grows clockwise, since x adds sin and screen y subtracts cos.
        // E.g. π/2 gives endX = pivotX + length and endY = pivotY, pointing at 3.
        val endX = (pivotX + length * sin(angleRad)).toFloat()
        val endY = (pivotY - length * cos(angleRad)).toFloat()

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = color

        canvas.drawLine(
            pivotX,
            pivotY,
            endX,
            endY,
            paint
        )
    }

    override fun drawInternal(canvas: Canvas, bounds: Rect) {

        // The face sits 3 dp inside bounds on every side.
        val insetPx = 3.dpToPxInt()

        val rect = Rect(bounds)
        rect.inset(insetPx, insetPx)

        val cx = rect.exactCenterX()
        val cy = rect.exactCenterY()
        // The smaller side governs, e.g. a 100×120 rect gives radius 45, leaving room inside the
        // background.
        val radius = min(rect.width(), rect.height()) * 0.45f

        // ===== BACKGROUND =====
        paint.style = Paint.Style.FILL
        // The default theme uses a color resource, DARK and CLEAR use fixed ARGB constants, and
        // any other mode uses the custom theme colour preference.
        paint.color = if (themeStyle == IntentAppMapper.ThemeMode.DEFAULT.value) androidx.core.content.ContextCompat.getColor(context, IconColors.defaultBackground)
        else if (themeStyle == IntentAppMapper.ThemeMode.DARK.value) 0xBB444444.toInt()
        else if (themeStyle == IntentAppMapper.ThemeMode.CLEAR.value) 0x90E0E0E0.toInt()
        else LauncherPrefs.CUSTOM_THEME_COLOR.get(context)
        
        // Corner radii are a quarter of the width and of the height, so they differ on a
        // non-square rect.
        canvas.drawRoundRect(
            rect.left.toFloat(),
            rect.top.toFloat(),
            rect.right.toFloat(),
            rect.bottom.toFloat(),
            rect.width() * 0.25f,
            rect.height() * 0.25f,
            paint
        )

        // ===== MARKERS & NUMBERS =====
        paint.style = Paint.Style.STROKE
        // Ticks are 6° apart. Every fifth one, at an hour position, spans 0.82 to 1.0 of the
        // radius, is 3 px wide and takes the theme colour. The others span 0.90 to 1.0, are 2 px
        // wide and light gray.
        for (i in 0 until 60) {
            val angle = Math.toRadians((i * 6).toDouble())
            val lineLength = if (i % 5 == 0) 0.82f else 0.90f
            val startX = (cx + lineLength * radius * sin(angle)).toFloat()
            val startY = (cy - lineLength * radius * cos(angle)).toFloat()
            val endX = (cx + radius * sin(angle)).toFloat()
            val endY = (cy - radius * cos(angle)).toFloat()
            
            paint.strokeWidth = if (i % 5 == 0) 3f else 2f
            paint.color = if (i % 5 == 0) (
                if (themeStyle == IntentAppMapper.ThemeMode.DEFAULT.value) androidx.core.content.ContextCompat.getColor(context, Colors.clockForeground)
                else android.graphics.Color.WHITE
            ) else android.graphics.Color.LTGRAY
            
            canvas.drawLine(startX, startY, endX, endY, paint)
        }

        paint.style = Paint.Style.FILL
        paint.color = if (themeStyle == IntentAppMapper.ThemeMode.DEFAULT.value) androidx.core.content.ContextCompat.getColor(context, Colors.clockForeground)
            else android.graphics.Color.WHITE
        // Numerals are a quarter of the radius tall. The 3 and 9 baselines drop by a third of the
        // text size so the digits sit near the horizontal centre line. The 6 sits at 0.75 of the
        // radius because its baseline is below the glyph.
        paint.textSize = radius * 0.25f
        canvas.drawText("12", cx, cy - radius * 0.65f, paint)
        canvas.drawText("3", cx + radius * 0.65f, cy + paint.textSize / 3, paint)
        canvas.drawText("6", cx, cy + radius * 0.75f, paint)
        canvas.drawText("9", cx - radius * 0.65f, cy + paint.textSize / 3, paint)

        // ===== TIME =====
        calendar.timeInMillis = System.currentTimeMillis()
        val second = calendar.get(Calendar.SECOND)
        val minute = calendar.get(Calendar.MINUTE)
        // Calendar.HOUR runs 0 to 11, so each hour is 30°.
        val hour = calendar.get(Calendar.HOUR)

        // Minutes move the hour hand continuously, e.g. 3:30 gives (3 + 0.5) × 30 = 105°.
        val hourAngle =
            Math.toRadians(((hour + minute / 60f) * 30).toDouble())
        // E.g. 15 min 30 s gives 15.5 × 6 = 93°.
        val minuteAngle =
            Math.toRadians(((minute + second / 60f) * 6).toDouble())
        // Whole seconds only, so the second hand jumps 6° per redraw.
        val secondAngle =
            Math.toRadians((second * 6).toDouble())

        // ===== HANDS =====
        val handColor = if (themeStyle == IntentAppMapper.ThemeMode.DEFAULT.value) {
            androidx.core.content.ContextCompat.getColor(context, Colors.clockForeground)
        } else {
            android.graphics.Color.WHITE
        }

        // The hands get shorter and thicker from second to hour: 0.8, 0.7 and 0.5 of the radius at
        // 2, 4 and 6 px.
        drawHand(canvas, cx, cy, radius * 0.5f, hourAngle, 6f, handColor)
        drawHand(canvas, cx, cy, radius * 0.7f, minuteAngle, 4f, handColor)
        drawHand(canvas, cx, cy, radius * 0.8f, secondAngle, 2f, android.graphics.Color.parseColor("#FF9500"))

        // ===== CENTER CAP =====
        paint.style = Paint.Style.FILL
        paint.color = if (themeStyle == IntentAppMapper.ThemeMode.DEFAULT.value) androidx.core.content.ContextCompat.getColor(context, Colors.clockForeground)
            else android.graphics.Color.WHITE
        canvas.drawCircle(cx, cy, 6f, paint)

        // Goes through the drawable's callback. A fresh lambda is posted on each draw, one second
        // after this draw.
        scheduleSelf({ invalidateSelf() },
            android.os.SystemClock.uptimeMillis() + 1000)
    }
}
