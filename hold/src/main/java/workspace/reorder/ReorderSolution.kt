/*
 * Keeps a candidate arrangement: a map from each view to its CellAndSpan, plus one snapshot per
 * view. saveSpans copies the current spans into the snapshots and restoreSpans copies them back,
 * so a caller can try changes and roll them back. A view takes part only after addView, which
 * creates its snapshot entry.
 */
package workspace.reorder

import android.graphics.Rect
import android.util.ArrayMap
import android.view.View
import com.android.launcher3.util.CellAndSpan

/**
 * The inherited cell and span describe the solution's own region, which area uses.
 */
class ReorderSolution : CellAndSpan() {

    @JvmField
    var changed = false

    /**
     * Map for fast access to view -> CellAndSpan
     */
    @JvmField
    val viewToSpan: ArrayMap<View, CellAndSpan> = ArrayMap()

    /**
     * Holds its own CellAndSpan objects, so later edits to viewToSpan entries do not touch it.
     */
    private val viewToSnapshot: ArrayMap<View, CellAndSpan> = ArrayMap()

    // Views added to this solution
    @JvmField
    val views: ArrayList<View> = ArrayList()

    @JvmField
    var pendingViews: ArrayList<View> = ArrayList()

    /**
     * Stores the passed CellAndSpan itself, so restoreSpans writes back into the caller's object.
     * Adding the same view twice resets its snapshot and lists it twice in views.
     */
    fun addView(v: View, cs: CellAndSpan) {
        viewToSpan[v] = cs
        viewToSnapshot[v] = CellAndSpan()
        views.add(v)
    }

    // Area covered by this solution's span
    fun area(): Int {
        return spanX * spanY
    }

    // Sets outRect to the bounding rect of the given views' spans in the solution
    fun getBoundingRect(views: ArrayList<View>, outRect: Rect) {

        // Views with no span entry are skipped. If none match, outRect keeps its previous value.
        val spans = ArrayList<CellAndSpan>()
        for (view in views) {
            val cs = viewToSpan[view]
            cs?.let { spans.add(it) }
        }

        // The first span sets the rect and later ones widen it, e.g. (0,0,2×1) and (3,2,1×1) give
        // (0,0)-(4,3).
        var i = 0
        for (cs in spans) {
            val minX = cs.cellX
            val minY = cs.cellY
            if (i == 0) {
                outRect.set(minX, minY, minX + cs.spanX, minY + cs.spanY)
            } else {
                outRect.union(minX, minY, minX + cs.spanX, minY + cs.spanY)
            }
            i++
        }
    }

    /**
     * If saveSpans has not run since addView, this copies in a newly constructed CellAndSpan's
     * values.
     */
    fun restoreSpans() {
        viewToSnapshot.forEach { (v, snapshot) ->
            viewToSpan[v]?.copyFrom(snapshot)
        }
    }

    fun saveSpans() {
        viewToSpan.forEach { (v, cs) ->
            viewToSnapshot[v]?.copyFrom(cs)
        }
    }
}
