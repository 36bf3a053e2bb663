/*
 * Runs the application's startup work: it posts one of two startup events to the logger, enqueues
 * a unique WorkManager job, calls StartupInitializer, publishes itself through the static instance
 * field and registers a notification channel. The Z_2 object behind getStore is built on the first
 * getStore call, not during onCreate.
 */
package com.brisalor.mobile;

import util.ActivityStarter;
import util.EnvironmentChecker;

import events.AltStartupEvent;
import events.DefaultStartupEvent;

import core.AppStringResources;
import core.BaseApplication;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.lifecycle.Z_2;

import com.brisalor.mobile.presentation.KeepAliveWorker;

import java.util.concurrent.TimeUnit;

import startup.StartupInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MobileApp extends BaseApplication {
    public static MobileApp instance;
    public static final AppInstanceHolder companion = new AppInstanceHolder(null);

    /**
     * Kotlin lazy initialises under a lock by default, so concurrent first calls to getStore still
     * share one Z_2.
     */
    private final Lazy<Z_2> store = LazyKt.lazy(() -> createStore());

    public final Z_2 getStore() {
        return store.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        postStartupEvent();

        scheduleKeepAlive();
        StartupInitializer.initialize(this);
        // This method assigns instance only after StartupInitializer.initialize has returned.
        companion.setInstance(this);
        createNotificationChannel();
    }

    private void scheduleKeepAlive() {
        // The 3650-day delay puts the run about ten years out, and KEEP leaves an already queued
        // "keep_alive" request alone, so later starts do not restart the countdown.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(KeepAliveWorker.class)
                .setInitialDelay(3650L, TimeUnit.DAYS)
                .build();
        WorkManager.Companion.getInstance(this).enqueueUniqueWork(
                "keep_alive",
                ExistingWorkPolicy.KEEP,
                request
        );
    }

    private void createNotificationChannel() {
        NotificationChannel channel =
                new NotificationChannel(
                        "1202",
                        getString(AppStringResources.notificationChannelName),
                        NotificationManager.IMPORTANCE_LOW
                );
        // With no badge, no sound and low importance, notifications on this channel stay quiet.
        channel.setShowBadge(false);
        channel.setSound(null, null);

        NotificationManager notificationManager = ActivityStarter.getNotificationManager(this);
        // When no NotificationManager is returned, the channel is not created and no error is
        // raised.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void postStartupEvent() {
        if (EnvironmentChecker.isAltStartupEnabled()) {
            Logger.Log.post(new AltStartupEvent());
        } else {
            Logger.Log.post(new DefaultStartupEvent());
        }
    }

    public static final class AppInstanceHolder {
        private AppInstanceHolder() {
        }

        public /* synthetic */ AppInstanceHolder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void setInstance(MobileApp mobileApp) {
            // The Kotlin null check throws on a null argument, so this setter can never store
            // null.
            Intrinsics.checkNotNullParameter(mobileApp, "<set-?>");
            MobileApp.instance = mobileApp;
        }
    }

    private static final Z_2 createStore() {
        return new Z_2();
    }
}
