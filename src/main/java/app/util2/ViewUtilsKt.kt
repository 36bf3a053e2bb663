/*
 * View helpers for density conversion, margins, height and enabled state, plus a listener that
 * reports scroll direction for lists.
 */
package app.util2

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Uses the system display density, not a themed context; e.g. 8 dp at density 2.75 gives 22 px.
 */
fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
fun Int.dpToPxInt(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
fun View.setTopMargin(top: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(leftMargin, top, rightMargin, bottomMargin)
        layoutParams = this
    }
}
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(left, top, right, bottom)
        layoutParams = this
    }
}
fun View.setHeight(height: Int) {
    // Negative values are compared as 0 but applied unchanged.
    val newHeight = height.takeIf { it >= 0 } ?: 0
    // Skips assigning the params, and so the relayout, when the height is already the same.
    if (newHeight != layoutParams.height) {
        layoutParams.height = height
        layoutParams = layoutParams
    }
}
fun RecyclerView.addScrollListener(cb: (scrollingDown: Boolean) -> Unit) =
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // A dy of zero or less counts as not scrolling down, so every scroll event, even a
            // zero delta, calls cb.
            cb(dy > 0)
        }
    })
fun View.setEnabledAlpha(enabled: Boolean, disabledAlpha: Float = 0.5f) {
    alpha = if (enabled) 1.0f else disabledAlpha
    // Clearing focus and click as well makes a disabled view ignore touch and key focus, not just
    // look faded.
    isFocusable = enabled
    isClickable = enabled
    isEnabled = enabled
}
