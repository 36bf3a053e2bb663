/*
 * App widget provider for the gallery widget. Each update enqueues one GalleryUpdateWorker, which
 * rebuilds every gallery widget's click binding. Companion.sendUpdate lets other code force that
 * refresh by broadcasting a widget-update intent to this provider, which the framework delivers to
 * onUpdate.
 */
package com.brisalor.mobile.presentation.feature.launcher.appwidget;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

public final class GalleryWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (context != null) {
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(GalleryUpdateWorker.class).build();
            WorkManager.Companion
                    .getInstance(context)
                    .enqueueUniqueWork("GalleryWidget", ExistingWorkPolicy.REPLACE, workRequest);
        }
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void sendUpdate(Context context) {
            Intent intent = new Intent(context, GalleryWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

            int[] widgetIds = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, GalleryWidgetProvider.class));
            // The ID array reflects the widgets present at call time, or is empty if none are
            // placed.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            context.sendBroadcast(intent);
            // Logged after the broadcast is sent, so the entry only shows the request went out,
            // not that any widget was refreshed.
            Logger.Log.d("cus_widget_tag sendUpdate GalleryWidgetProvider");
        }
    }
}
