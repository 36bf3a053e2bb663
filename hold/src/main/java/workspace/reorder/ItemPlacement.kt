/*
 * Holds an item's grid cell, span, screen, container and view, together with a ReorderSolution.
 */
package workspace.reorder

import android.view.View

class ItemPlacement(
    val cellX: Int, val cellY: Int,
    val spanX: Int, val spanY: Int,
    val screenId: Int, val container: Int,
    val view: View?,
    val solution: ReorderSolution
)
