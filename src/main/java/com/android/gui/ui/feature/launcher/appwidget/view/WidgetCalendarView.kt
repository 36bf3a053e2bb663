/*
 * Draws a month calendar grid as a custom View that can be used in RemoteViews: a month-name row,
 * a Monday-first weekday row, then five or six rows of day numbers with today circled. The theme
 * mode is read from LauncherPrefs at construction and picks the paint colors and the background.
 * The calendar field is pinned to the first of the current month in init. onDraw splits the padded
 * area into rows and passes one cell height to the three draw helpers, which all place day 1 using
 * getDayOfWeekOffset.
 */
package com.android.gui.ui.feature.launcher.appwidget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.android.launcher3.ColorRes
import com.android.launcher3.DimenRes
import com.android.launcher3.FontRes
import com.android.launcher3.LauncherPrefs
import font.TypefaceHelper
import app.categories.IntentAppMapper.ThemeMode
import app.util2.ColorUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RemoteViews.RemoteView
class WidgetCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Declared before the paints because property initializers run in order and the paints' color
     * choices call iconMode; if it were moved after them, this field would still be null when
     * read.
     */
    private val iconModeLazy = lazy { readIconMode(context) }
    private val padding = (12 * resources.displayMetrics.density).toInt()

    private val typeface = TypefaceHelper.getFont(context, FontRes.calendarFont)

    private val dayPaint = Paint().apply {
        color = if (iconMode == ThemeMode.DEFAULT.value) ContextCompat.getColor(context, ColorRes.textPrimary) else ContextCompat.getColor(context, ColorRes.textSecondary)
        textSize = 10f * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
        typeface = this@WidgetCalendarView.typeface
    }

    private val selectedDayPaint = Paint().apply {
        color = Color.WHITE
        textSize = 10f * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
        typeface = this@WidgetCalendarView.typeface?.let { Typeface.create(it, Typeface.BOLD) }
    }

    private val dimmedSelectedPaint = Paint().apply {
        color = Color.WHITE
        alpha = 204
        textSize = 10f * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
        typeface = this@WidgetCalendarView.typeface?.let { Typeface.create(it, Typeface.BOLD) }
    }

    private val monthPaint = Paint().apply {
        color = if (iconMode == ThemeMode.DEFAULT.value) Color.RED else ContextCompat.getColor(context, ColorRes.textSecondary)
        textSize = 11f * resources.displayMetrics.density
        textAlign = Paint.Align.LEFT
        typeface = this@WidgetCalendarView.typeface
    }

    private val weekdayPaint = Paint().apply {
        color = if (iconMode == ThemeMode.DEFAULT.value) ContextCompat.getColor(context, ColorRes.textPrimary) else ContextCompat.getColor(context, ColorRes.textSecondary)
        textSize = 10f * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
        typeface = this@WidgetCalendarView.typeface
    }

    private val weekendPaint = Paint().apply {
        color = if (iconMode == ThemeMode.DEFAULT.value) ContextCompat.getColor(context, ColorRes.textPrimary) else ContextCompat.getColor(context, ColorRes.textSecondary)
        alpha = 100
        textSize = 10f * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
        typeface = this@WidgetCalendarView.typeface
    }

    private val todayCirclePaint = Paint().apply {
        color = if (iconMode == ThemeMode.DEFAULT.value) Color.RED else ColorUtils.adjustAlpha(Color.rgb(170, 170, 170), -50)
        style = Paint.Style.FILL
    }

    /**
     * Set to day 1 in init and never moved, so the grid shows the month current when the view was
     * built, while the today highlight uses the clock at each draw.
     */
    private val calendar = Calendar.getInstance()
    private val weekdayLabels = arrayOf("M", "T", "W", "T", "F", "S", "S")

    init {
        setPadding(padding, padding, padding, padding)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // The background follows the theme mode: the resource color for DEFAULT, fixed translucent
        // colors for DARK and CLEAR, and the stored custom color for any other value.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val mode = LauncherPrefs.THEME_MODE.get(context)
            if (mode == ThemeMode.DEFAULT.value) {
                setColor(ContextCompat.getColor(context, ColorRes.widgetBackground))
            } else if (mode == ThemeMode.DARK.value) {
                setColor(0xBB444444.toInt())
            } else if (mode == ThemeMode.CLEAR.value) {
                setColor(0x90E0E0E0.toInt())
            } else {
                setColor(LauncherPrefs.CUSTOM_THEME_COLOR.get(context))
            }
            cornerRadius = resources.getDimension(DimenRes.cornerRadius)
        }
    }

    companion object {
        private fun readIconMode(context: Context): Int =
            LauncherPrefs.THEME_MODE.get(context)
    }

    val iconMode: Int
        get() = iconModeLazy.value

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = paddingLeft.toFloat()
        val y = paddingTop.toFloat()
        // Everything below draws relative to the padded content origin; restoreToCount in finally
        // undoes the translate even if a helper throws.
        val restoreCount = canvas.save()
        canvas.translate(x, y)

        try {
            val width = canvas.width - paddingLeft - paddingRight
            val height = canvas.height - paddingTop - paddingBottom
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val firstDayOfWeek = getDayOfWeekOffset()
            val rows = computeWeekRows(daysInMonth, firstDayOfWeek)
            // The two extra rows hold the month title and the weekday labels; e.g. a 240 px tall
            // content area with 5 week rows gives cellH = 240 / 7 ≈ 34.3.
            val cellH = height.toFloat() / (rows + 2)

            drawMonthTitle(canvas, width, cellH)
            drawWeekdays(canvas, cellH, cellH)
            drawDays(canvas, cellH, cellH * 2, rows)
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    private fun computeWeekRows(daysInMonth: Int, firstDayOfWeek: Int): Int {
        // Cells needed are the leading blanks plus the days; e.g. a 31-day month starting Saturday
        // (offset 5) needs 36 cells, so 6 rows, while a 30-day month starting Monday fits in 5. No
        // month gets fewer than 5 rows.
        return if (daysInMonth + firstDayOfWeek <= 35) 5 else 6
    }

    private fun drawMonthTitle(canvas: Canvas, width: Int, cellHeight: Float) {
        val monthName = SimpleDateFormat("MMMM", Locale.getDefault()).format(calendar.time).uppercase()
        // ascent is negative and descent positive, so subtracting their mean puts the text's
        // vertical middle at the cell's middle; the weekday and day rows use the same adjustment.
        val baselineAdj = (monthPaint.ascent() + monthPaint.descent()) / 2
        val y = cellHeight / 2 - baselineAdj
        monthPaint.textAlign = Paint.Align.LEFT
        // Aligns the title's left edge with the left edge of the first weekday label: half a
        // column width minus half the measured width of "M".
        val x = width / 7f * 0.5f - weekdayPaint.measureText(weekdayLabels[0]) / 2
        canvas.drawText(monthName, x, y, monthPaint)
    }

    private fun drawWeekdays(canvas: Canvas, cellHeight: Float, yOffset: Float) {
        val width = width - paddingLeft - paddingRight
        val cellW = width / 7f
        val baselineAdj = (weekdayPaint.ascent() + weekdayPaint.descent()) / 2
        val y = yOffset + cellHeight / 2 - baselineAdj

        weekdayLabels.forEachIndexed { index, label ->
            val x = (index + 0.5f) * cellW
            // Indices 5 and 6 are Saturday and Sunday in this Monday-first order.
            val paint = if (index >= 5) weekendPaint else weekdayPaint
            canvas.drawText(label, x, y, paint)
        }
    }

    private fun drawDays(canvas: Canvas, cellH: Float, startY: Float, rows: Int) {
        val width = width - paddingLeft - paddingRight
        val cellW = width / 7f
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val firstDayOffset = getDayOfWeekOffset()

        val totalCells = rows * 7

        for (cell in 0 until totalCells) {
            // Maps a grid cell to a day number; e.g. with offset 2, cells 0 and 1 stay blank, cell
            // 2 shows day 1, and cells after the last day are skipped.
            val dayOfMonth = cell - firstDayOffset + 1
            if (dayOfMonth !in 1..daysInMonth) continue

            val date = Calendar.getInstance().apply {
                set(currentYear, currentMonth, dayOfMonth)
            }

            val col = cell % 7
            val row = cell / 7
            val x = (col + 0.5f) * cellW
            val y = startY + row * cellH
            val baselineAdj = (dayPaint.ascent() + dayPaint.descent()) / 2
            val textY = y + cellH / 2 - baselineAdj

            // Today on a weekend uses the dimmed white paint and today on a weekday the bold white
            // one; the circle drawn below sits behind the number.
            val paint = when {
                isToday(date) && col >= 5 -> dimmedSelectedPaint
                isToday(date) -> selectedDayPaint
                col >= 5 -> weekendPaint
                else -> dayPaint
            }

            if (isToday(date)) {
                // The circle's center is raised from the baseline by a third of the text size so
                // it sits near the middle of the digits; its radius is cellW / 2.4.
                canvas.drawCircle(x, textY - dayPaint.textSize / 3, cellW / 2.4f, todayCirclePaint)
            }

            canvas.drawText(dayOfMonth.toString(), x, textY, paint)
        }
    }

    private fun isToday(cal: Calendar): Boolean {
        return cal.get(Calendar.YEAR) == getToday().get(Calendar.YEAR) &&
               cal.get(Calendar.MONTH) == getToday().get(Calendar.MONTH) &&
               cal.get(Calendar.DAY_OF_MONTH) == getToday().get(Calendar.DAY_OF_MONTH)
    }

    private fun getToday(): Calendar = Calendar.getInstance()

    // Column of the month's first day in a week that starts on Monday.
    private fun getDayOfWeekOffset(): Int {
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Calendar numbers the days Sunday 1 to Saturday 7; e.g. Monday gives 0 and Wednesday 2,
        // and Sunday is mapped to 6 instead of -1.
        return if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - Calendar.MONDAY
    }
}
