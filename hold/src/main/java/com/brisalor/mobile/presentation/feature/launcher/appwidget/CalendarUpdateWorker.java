/*
 * Background worker that sets the click action on every calendar widget. For each widget, doWork
 * inflates the calendar layout and gets an open-calendar intent from getCalendarIntent. It wraps
 * that intent in a PendingIntent, attaches it to the widget's container, and pushes the views to
 * AppWidgetManager. CalendarWidgetProvider enqueues this worker.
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
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.CalendarContract;
import android.widget.RemoteViews;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.List;

import logging.Logger;

public final class CalendarUpdateWorker extends CoroutineWorker {
    public CalendarUpdateWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Builds the intent that a widget tap launches.
     */
    private Intent getCalendarIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);

        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, matching what
        // an implicit launch could start.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (!activities.isEmpty()) {
            ActivityInfo activityInfo = activities.get(0).activityInfo;
            // If several calendar apps match, the first result is chosen and targeted explicitly
            // by package and class name, so the tap opens it directly with no chooser.
            Intent launchIntent = new Intent().setClassName(activityInfo.packageName, activityInfo.name);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent;
        } else {
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW);
            // With no calendar app found, the fallback asks any app to view the calendar content
            // URI instead.
            fallbackIntent.setData(CalendarContract.CONTENT_URI);
            fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return fallbackIntent;
        }
    }

    @Override
    public Object doWork(Continuation continuation) {
        Context context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, CalendarWidgetProvider.class));

        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.widget_calendar);
            Intent intent = getCalendarIntent(context);
            // Sets the new-task flag again, overwriting any flags from getCalendarIntent. It is
            // needed because the launch starts from a widget, outside any activity task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Using the widget ID as request code gives each widget its own PendingIntent; with
            // one shared code, identical intents would map to the same PendingIntent.
            // FLAG_IMMUTABLE keeps the host from altering the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(IdRes.calendar_container, pendingIntent);

            // A failure on one widget is logged and the loop goes on to the rest.
            try {
                Logger.Log.d("cus_widget_tag calendar worker");
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Exception e) {
                Logger.Log.e("Failed to update calendar: " + e);
            }
        }
        // Success is returned even if every update failed or no widgets exist, so WorkManager
        // never retries this work.
        ListenableWorker.Result result = ListenableWorker.Result.success();
        return result;
    }
}
