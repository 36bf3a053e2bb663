/*
 * Draws a calendar-style icon: the short weekday name above the day of the month, on a rounded
 * background tinted by the theme mode. fitTextSize picks each text size so the string's ink height
 * matches a fraction of the icon height, and each line is centred vertically in its own band.
 * tickRunnable redraws the icon and reschedules itself for the next local midnight. drawInternal
 * and setVisible both unschedule that same runnable before scheduling it again, so repeated calls
 * leave one pending tick. Hiding the drawable cancels it.
 */
package widget.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import app.categories.IntentAppMapper
import app.util2.dpToPxInt
import com.android.launcher3.IconColors
import com.android.launcher3.LauncherPrefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.min

class DateIconDrawable(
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
     * Shared by the background and both text lines, so each step resets colour, typeface and size
     * before drawing.
     */
    private val paint = Paint(
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )
    private val calendar = Calendar.getInstance()
    /**
     * Locale is fixed at construction. "EEE" gives the short weekday name and "d" gives the day
     * without a leading zero.
     */
    private val dateFormatWeek = SimpleDateFormat("EEE", Locale.getDefault())
    private val dateFormatDay = SimpleDateFormat("d", Locale.getDefault())

    private val weekTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val dayTypeface = Typeface.create("sans-serif", Typeface.NORMAL)

    /**
     * Chains itself: each run schedules the next run at the following midnight.
     */
    private val tickRunnable = Runnable {
        invalidateSelf()
        scheduleNextMidnight()
    }

    private fun scheduleNextMidnight() {
        val now = System.currentTimeMillis()
        val cal = Calendar.getInstance().also { it.timeInMillis = now }
        // Moves to tomorrow, then zeroes the time of day, which gives the next local midnight.
        cal.add(Calendar.DATE, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        
        // At least one second, so a tick at or just past midnight cannot schedule itself
        // immediately.
        val delay = maxOf(1000L, cal.timeInMillis - now)
        
        // The wall-clock delay is added to the uptime clock, which is the base scheduleSelf
        // expects.
        scheduleSelf(tickRunnable, android.os.SystemClock.uptimeMillis() + delay)
    }

    private fun fitTextSize(
        text: String,
        typeface: Typeface,
        targetHeight: Float
    ): Float {
        paint.typeface = typeface
        // Measures at a reference size of 100 px and scales linearly. This leaves the typeface set
        // and the size at 100, which callers overwrite.
        paint.textSize = 100f
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // An empty or blank string has zero ink height, so the full font line height is used
        // instead.
        val fontHeight = bounds.height().takeIf { it > 0 }?.toFloat()
            ?: (paint.fontMetrics.bottom - paint.fontMetrics.top)

        // E.g. ink height 70 at size 100 and target 45 give 100 × 45 / 70 ≈ 64.3.
        return 100f * targetHeight / fontHeight
    }

    override fun drawInternal(canvas: Canvas, bounds: Rect) {
        val theme = themeStyle

        // The default theme uses a color resource, DARK and CLEAR use fixed ARGB constants, and
        // any other mode uses the custom theme colour preference.
        paint.color = when (theme) {
            IntentAppMapper.ThemeMode.DEFAULT.value -> androidx.core.content.ContextCompat.getColor(context, IconColors.defaultBackground)
            IntentAppMapper.ThemeMode.DARK.value -> 0xBB444444.toInt()
            IntentAppMapper.ThemeMode.CLEAR.value -> 0x90E0E0E0.toInt()
            else -> LauncherPrefs.CUSTOM_THEME_COLOR.get(context)
        }
        val inset = 3.dpToPxInt()

        val rect = Rect(bounds)
        rect.inset(inset, inset)
        // The corner radius is 23.5% of the smaller side.
        val corner = min(rect.width(), rect.height()) * 0.235f

        canvas.drawRoundRect(
            RectF(rect),
            corner,
            corner,
            paint
        )

        // Bands as fractions of the inset height: 12.5% top margin, 15% weekday, 10% gap, 45% day
        // number. With height 100, the weekday band is 12.5 to 27.5 and the day band is 37.5 to
        // 82.5.
        val height = rect.height().toFloat()

        // ICON TOP HEIGHT
        val topHeight = height * 0.125f

        // WEEKDAY LABEL
        val weekTextSize = height * 0.15f

        // GAP cố định
        val gapPx = height * 0.10f

        // DAY NUMBER
        val dayTextSize = height * 0.45f

        // DATE LOGIC
        calendar.timeInMillis = System.currentTimeMillis()
        val dayOfWeek = dateFormatWeek.format(calendar.time)
        val dayOfMonth = dateFormatDay.format(calendar.time)

        // =========================
        // DÒNG TRÊN
        // =========================
        
        paint.typeface = weekTypeface
        // Despite their names, fmDay and dayBaseline below belong to the weekday line.
        paint.textSize = fitTextSize(dayOfWeek, weekTypeface, weekTextSize)
        paint.color = if (theme == IntentAppMapper.ThemeMode.DEFAULT.value) android.graphics.Color.parseColor("#FF3B30") else androidx.core.content.ContextCompat.getColor(context, IconColors.themedText)
        
        val fmDay = paint.fontMetrics
        // Band centre minus half of (ascent + descent) puts the glyphs' middle on the band centre.
        // E.g. band top 10 and size 15 give centre 17.5; ascent -20 and descent 5 add 7.5, so the
        // baseline is 25.
        val dayBaseline = rect.top + topHeight + (weekTextSize / 2f) -
                (fmDay.ascent + fmDay.descent) / 2f

        canvas.drawText(
            dayOfWeek,
            rect.exactCenterX() - paint.measureText(dayOfWeek) / 2f,
            dayBaseline,
            paint
        )

        // =========================
        // DÒNG SỐ NGÀY
        // =========================
        
        paint.typeface = dayTypeface
        // Despite their names, fmWeek, weekTop and weekBaseline below belong to the day-number
        // line.
        paint.textSize = fitTextSize(dayOfMonth, dayTypeface, dayTextSize)
        paint.color = if (theme == IntentAppMapper.ThemeMode.DEFAULT.value) androidx.core.content.ContextCompat.getColor(context, IconColors.defaultDayText) else androidx.core.content.ContextCompat.getColor(context, IconColors.themedText)

        val fmWeek = paint.fontMetrics
        // The day band starts after the top margin, the weekday band and the gap.
        val weekTop = rect.top + topHeight + weekTextSize + gapPx
        val weekBaseline = weekTop + (dayTextSize / 2f) -
                (fmWeek.ascent + fmWeek.descent) / 2f

        canvas.drawText(
            dayOfMonth,
            rect.exactCenterX() - paint.measureText(dayOfMonth) / 2f,
            weekBaseline,
            paint
        )

        // Drops any pending tick and schedules a fresh one, so each draw keeps a single midnight
        // refresh queued.
        unscheduleSelf(tickRunnable)
        scheduleNextMidnight()
    }

    /**
     * Reported as translucent because the area outside the rounded rect is never painted.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    /**
     * Both apply to the shared paint used for every draw.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Becoming visible restarts the midnight chain, and hiding stops it.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            unscheduleSelf(tickRunnable)
            scheduleNextMidnight()
        } else {
            unscheduleSelf(tickRunnable)
        }
        return changed
    }
}
