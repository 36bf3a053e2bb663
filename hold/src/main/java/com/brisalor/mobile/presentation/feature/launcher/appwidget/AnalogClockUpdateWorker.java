package com.brisalor.mobile.presentation.feature.launcher.appwidget;

import kotlin.coroutines.Continuation;

import res.IdRes;
import res.LayoutRes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.widget.RemoteViews;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.List;

import logging.Logger;
import z5.p_2;

/**
 * Rebinds the tap action of every placed analog clock widget so it opens a clock app. It does not
 * draw the time.
 */
public final class AnalogClockUpdateWorker extends CoroutineWorker {
    public AnalogClockUpdateWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * @param context The context to use for package manager and intent creation.
     * @return An [Intent] that launches the device's clock application.
     *         First, it attempts to use [AlarmClock.ACTION_SHOW_ALARMS].
     *         If no handler is found, it falls back to launching well-known clock applications directly.
     *         If no clock app is found, it returns the generic alarm intent as a last resort.
     */
    private Intent getClockIntent(Context context) {
        // Attempt to use the generic Android Alarm Clock API first.
        Intent alarmIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        // The intent is started from a widget, outside any activity task, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Check if any app on the device can handle this intent.
        if (alarmIntent.resolveActivity(context.getPackageManager()) != null) {
            return alarmIntent;
        } else {
            // If no app handles the generic alarm intent, try a list of common clock app package names.
            List<String> commonClockApps = (List<String>) p_2.n(new String[]{
                    "com.google.android.deskclock",
                    "com.sec.android.app.clockpackage",
                    "com.htc.android.worldclock",
                    "com.sonyericsson.alarm",
                    "com.lge.clock",
                    "com.motorola.blur.alarmclock"
            });

            for (String packageName : commonClockApps) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    // A clock app was found, launch it.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return launchIntent;
                }
            }
        }

        // If all else fails, return the initial alarm intent.
        return alarmIntent;
    }


    @Override
    public Object doWork(Continuation continuation) {
        Context context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(context, AnalogClockWidgetProvider.class)
        );

        Logger.Log.d("cus_widget_tag analog clock worker");

        // If no widgets are placed, the array is empty, nothing is updated, and the worker still
        // reports success.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.widget_analog_clock);
            Intent clockIntent = getClockIntent(context);
            // setFlags replaces all flags, so any other flag on the returned intent is dropped
            // here.
            clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Using the widget id as the request code gives each widget its own PendingIntent.
            // Without it, equal intents would share one, and it would be returned unchanged.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    clockIntent,
                    PendingIntent.FLAG_IMMUTABLE
            );

            remoteViews.setOnClickPendingIntent(IdRes.analog_clock_container, pendingIntent);

            // A failure on one widget is logged and the loop goes on to the others.
            try {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Exception e) {
                // Log the error if the widget update fails
                Logger.Log.e("Failed to update clock widget: " + e);
            }
        }

        ListenableWorker.Result result = ListenableWorker.Result.success();
        return result;
    }
}
