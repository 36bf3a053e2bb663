/*
 * Adds a fixed horizontal margin, read once in pixels from a dimension resource, to each
 * RecyclerView item.
 */
package pager

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Keeps the dimension [spacingRes] free on both sides of each page. */
class PageSpacingDecoration(context: Context, @DimenRes spacingRes: Int) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Both sides get it, so neighbouring pages sit twice the spacing apart.
        outRect.left = spacing
        outRect.right = spacing
    }
}
