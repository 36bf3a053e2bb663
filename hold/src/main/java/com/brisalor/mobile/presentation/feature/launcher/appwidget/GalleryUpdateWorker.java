/*
 * Background worker that binds each gallery widget's container to launch the gallery app.
 * CalendarWidgetProvider's counterpart, GalleryWidgetProvider, enqueues it on each update. doWork
 * builds fresh views per widget and pushes them through AppWidgetManager.
 */
package com.brisalor.mobile.presentation.feature.launcher.appwidget;

import kotlin.coroutines.Continuation;

import res.IdRes;
import res.LayoutRes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import logging.Logger;

public final class GalleryUpdateWorker extends CoroutineWorker {
    public GalleryUpdateWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Object doWork(Continuation continuation) {
        Context context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, GalleryWidgetProvider.class));

        Logger.Log.d("cus_widget_tag gallery worker");

        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.widget_gallery);
            // The intent stays implicit and is not resolved here, so which gallery app opens, or
            // whether one does, is decided only when the widget is tapped.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_GALLERY);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The widget ID is the request code, so each widget gets a separate immutable
            // PendingIntent.
            PendingIntent clockPendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(IdRes.gallery_container, clockPendingIntent);

            try {
                // Failures are logged per widget so the other widgets still get updated.
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Exception e) {
                Logger.Log.e("Failed to update gallery: " + e);
            }
        }

        // Always reports success, so WorkManager does not retry, even when no gallery widget
        // exists.
        ListenableWorker.Result result = ListenableWorker.Result.success();
        return result;
    }
}
