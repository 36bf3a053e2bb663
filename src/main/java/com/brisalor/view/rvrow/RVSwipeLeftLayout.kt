package com.brisalor.view.rvrow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A list row that slides its content (the last child) to the left to show the actions behind it
 * (the first child, at the end of the row).
 */
class RVSwipeLeftLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isOpen = false
        private set

    fun open() = slide(true)

    fun close() = slide(false)

    fun toggle() = slide(!isOpen)

    private fun slide(open: Boolean) {
        isOpen = open
        if (childCount < 2) return
        val actionsWidth = getChildAt(0).width.toFloat()
        getChildAt(childCount - 1).animate().translationX(if (open) -actionsWidth else 0f).start()
    }
}
