package com.android.launcher3.dragndrop

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.android.launcher3.DropTarget
import com.android.launcher3.Launcher

/**
 * Moves a dragged app's icon with the finger and drops it on the workspace when the finger lifts.
 * The launcher hands it every touch while a drag is in progress.
 */
class DragController(private val launcher: Launcher) {

    interface DragListener {
        fun onDragStart(dragObject: DropTarget.DragObject, options: DragOptions)
        fun onDragEnd()
    }

    private val listeners = ArrayList<DragListener>()
    private var dragObject: DropTarget.DragObject? = null
    private var dragView: ImageView? = null

    fun isDragging() = dragObject != null

    fun addDragListener(l: DragListener) {
        listeners.add(l)
    }

    fun removeDragListener(l: DragListener) {
        listeners.remove(l)
    }

    fun startDrag(d: DropTarget.DragObject, options: DragOptions) {
        dragObject = d
        val root = launcher.window.decorView as ViewGroup
        dragView = ImageView(launcher).apply { setImageBitmap(d.dragInfo.icon) }
        root.addView(dragView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A copy, since a listener may remove itself.
        ArrayList(listeners).forEach { it.onDragStart(d, options) }
    }

    /** Returns false when no drag is in progress, so the touch goes on to the views. */
    fun onTouchEvent(ev: MotionEvent): Boolean {
        val d = dragObject ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> dragView?.let {
                it.x = ev.rawX - it.width / 2f
                it.y = ev.rawY - it.height / 2f
            }
            MotionEvent.ACTION_UP -> endDrag(d, launcher.getWorkspace())
            MotionEvent.ACTION_CANCEL -> endDrag(d, null)
        }
        return true
    }

    private fun endDrag(d: DropTarget.DragObject, target: DropTarget?) {
        target?.onDrop(d)
        d.dragSource.onDropCompleted(target as? View, d, false)
        (launcher.window.decorView as ViewGroup).removeView(dragView)
        dragView = null
        dragObject = null
        ArrayList(listeners).forEach { it.onDragEnd() }
    }
}
