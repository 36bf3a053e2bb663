package workspace.reorder

import android.view.View
import com.android.launcher3.model.data.ItemInfo
import com.android.launcher3.util.CellAndSpan

/**
 * Represents the position and screen of an item on the grid.
 */
class CellInfo(@JvmField val view: View?, info: ItemInfo, cellPos: CellPos) :
    CellAndSpan(cellPos.cellX, cellPos.cellY, info.spanX, info.spanY) {

    /**
     * The screen comes from cellPos and the container from info, the same split as cell position
     * and span.
     */
    @JvmField
    val screenId: Int = cellPos.screenId
    @JvmField
    val container: Int = info.container

    override fun toString(): String {
        return "CellInfo(cell=$view, screenId=$screenId, container=$container)"
    }
}
