package com.android.launcher3

import com.android.launcher3.model.data.AppInfo

/** A view a dragged app can be dropped on. */
interface DropTarget {

    fun onDrop(d: DragObject)

    /** What is being dragged and where from. */
    class DragObject(val dragInfo: AppInfo, val dragSource: DragSource) {
        /** When true, the source's view is left for the source to clean up after the drop. */
        var deferDragViewCleanupPostAnimation = true
    }
}
