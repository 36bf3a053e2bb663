package com.android.launcher3

import android.view.View

/** A view an app can be dragged out of; told when the drop has been handled and whether it was a fling to delete. */
interface DragSource {
    fun onDropCompleted(target: View?, d: DropTarget.DragObject, flingToDelete: Boolean)
}
