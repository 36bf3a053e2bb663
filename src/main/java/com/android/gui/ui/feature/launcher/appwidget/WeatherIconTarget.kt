package com.android.gui.ui.feature.launcher.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Holds the RemoteViews built for one widget. On arrival, the bitmap is set on a separate views
 * object and only that image is sent as a partial update, leaving the text already shown as is.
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
        val iconViews = RemoteViews(context.packageName, views.layoutId)
        iconViews.setImageViewBitmap(viewId, resource)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, iconViews)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
