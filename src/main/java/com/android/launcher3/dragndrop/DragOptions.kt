package com.android.launcher3.dragndrop

/** How a drag was started; dragAction tells the drop target what to do with the item. */
class DragOptions {
    var dragAction = 0
}
