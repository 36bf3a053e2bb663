package com.android.gui.ui.feature.launcher.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Holds the RemoteViews built for one widget. On arrival, the bitmap is set and the whole views
 * object is resent, so the text set earlier goes out again as well.
 */
class WeatherIconTarget(
    private val views: RemoteViews,
    private val viewId: Int,
    private val context: Context,
    private val appWidgetId: Int,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?,
    ) {
        views.setImageViewBitmap(viewId, resource)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
