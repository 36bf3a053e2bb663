package com.android.launcher3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.launcher3.dragndrop.DragOptions
import com.android.launcher3.model.data.AppInfo

/** The home page: apps dragged out of the search panel are dropped on it, above the app library. */
class Workspace(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DropTarget {

    private val launcher get() = Launcher.getLauncher(context)

    /** Starts dragging the app shown by child; the search panel closes so the page shows. */
    fun beginDragShared(child: View, source: DragSource, options: DragOptions) {
        val info = child.tag as? AppInfo ?: return
        launcher.hideTopSearch()
        launcher.getDragController().startDrag(DropTarget.DragObject(info, source), options)
    }

    override fun onDrop(d: DropTarget.DragObject) {
        val icon = BubbleTextView(context)
        icon.applyFromApplicationInfo(d.dragInfo)
        icon.setOnClickListener(launcher.getItemOnClickListener())
        icon.setOnLongClickListener(launcher.getItemOnLongClickListener())
        findViewById<ViewGroup>(R.id.workspace_page)!!.addView(icon)
    }
}
