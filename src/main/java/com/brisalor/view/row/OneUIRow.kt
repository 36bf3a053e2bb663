package com.brisalor.view.row

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A settings row: its title (android:text in the layout) at the start and its current value at
 * the end.
 */
class OneUIRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private val dividerPaint = Paint().apply { color = 0x1F000000 }
    private var dividerVisible = false

    /** While true, a spinner stands in the place of the row's value. */
    var isLoading: Boolean = false
        set(value) {
            field = value
            progress.visibility = if (value) View.VISIBLE else View.GONE
            valueView.visibility = if (value) View.GONE else View.VISIBLE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val ta = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = ta.getText(0)
        ta.recycle()
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setWillNotDraw(false)
    }

    /** Shows or hides a thin line along the row's bottom edge. */
    fun setDividerVisible(visible: Boolean) {
        dividerVisible = visible
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dividerVisible) canvas.drawRect(0f, height - 1f, width.toFloat(), height.toFloat(), dividerPaint)
    }

    /** Shows [value] as the row's current value. */
    fun setOnUIRowValue(value: String?) {
        valueView.text = value
    }

    /** Shows the row's switch state as its value. */
    fun setOneUIRowSwitch(checked: Boolean) {
        valueView.text = if (checked) "\u2713" else ""
    }

    /** Enables or disables the row and its texts; a disabled row is dimmed. */
    fun setViewEnable(enabled: Boolean) {
        isEnabled = enabled
        titleView.isEnabled = enabled
        valueView.isEnabled = enabled
        alpha = if (enabled) 1f else 0.4f
    }
}
