/*
 * App widget provider for the analog clock. Each update enqueues one AnalogClockUpdateWorker,
 * which rebuilds every clock widget's views. Companion.sendUpdate lets other code trigger that
 * path by broadcasting a standard widget-update intent to this provider, which the framework
 * delivers to onUpdate.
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

public final class AnalogClockWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (context != null) {
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AnalogClockUpdateWorker.class).build();
            WorkManager.Companion
                    .getInstance(context)
                    .enqueueUniqueWork("AnalogClockWidget", ExistingWorkPolicy.REPLACE, workRequest);
        }
    }

    /**
     * Single shared Companion; its constructor is private, so this is the only instance.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void sendUpdate(Context context) {
            Intent intent = new Intent(context, AnalogClockWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

            int[] widgetIds = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, AnalogClockWidgetProvider.class));
            // Carries every current clock widget ID; with none placed, the array is empty and
            // onUpdate still enqueues the worker.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            context.sendBroadcast(intent);
        }
    }
}
