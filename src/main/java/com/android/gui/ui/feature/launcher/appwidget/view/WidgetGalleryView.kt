/*
 * An empty SQFrameLayout subclass; the RemoteView annotation lets RemoteViews inflate it in app
 * widget layouts, and all of its behavior is inherited.
 */
package com.android.gui.ui.feature.launcher.appwidget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RemoteViews
import com.brisalor.view.square.SQFrameLayout

@RemoteViews.RemoteView
class WidgetGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SQFrameLayout(context, attrs, defStyleAttr) {

}
