package com.brisalor.view.row

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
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

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val ta = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = ta.getText(0)
        ta.recycle()
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [value] as the row's current value. */
    fun setOnUIRowValue(value: String?) {
        valueView.text = value
    }

    /** Enables or disables the row and its texts; a disabled row is dimmed. */
    fun setViewEnable(enabled: Boolean) {
        isEnabled = enabled
        titleView.isEnabled = enabled
        valueView.isEnabled = enabled
        alpha = if (enabled) 1f else 0.4f
    }
}
