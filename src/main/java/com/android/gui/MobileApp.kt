package com.android.gui

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import billing.BillingManager
import app.util2.getNotificationManager
import com.android.gui.util.KeepAliveWorker
import com.android.launcher3.StringRes
import databinding.MessageDialogBinding
import injection.InjectionApplication
import java.util.concurrent.TimeUnit

class MobileApp : InjectionApplication(), Configuration.Provider, ViewModelStoreOwner {

    lateinit var billingManager: BillingManager

    private fun scheduleKeepAlive() {
        // One-time work with a 3650-day initial delay, enqueued once under a unique name
        val request = OneTimeWorkRequestBuilder<KeepAliveWorker>()
            .setInitialDelay(3650, TimeUnit.DAYS)
            .build()

        // With KEEP, a request already pending under "keep_alive" is kept and this one is dropped,
        // so launches don't restart the ten-year (3650 / 365) delay.
        WorkManager.getInstance(this)
            .enqueueUniqueWork(
                "keep_alive",
                ExistingWorkPolicy.KEEP,
                request
            )
    }

    override fun onCreate() {
        super.onCreate()
        scheduleKeepAlive()
        MessageDialogBinding.setup(this)
        // billingManager is lateinit, so it must be assigned before this line or the access
        // throws.
        billingManager.startConnection(this)
        createNotificationChannel()
    }
    private fun createNotificationChannel() {
        // Re-creating an existing channel id keeps the importance and sound a user's device
        // already has.
        val chan = NotificationChannel("1202", getString(StringRes.CHANNEL_NAME), NotificationManager.IMPORTANCE_LOW)
        chan.setShowBadge(false)
        chan.setSound(null, null)
        getNotificationManager()?.createNotificationChannel(chan)
    }

    // WorkManager starts on demand from this configuration when no start-up provider has
    // initialized it before onCreate (Robolectric, the app's host here, runs no providers).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    val store by lazy {
        ViewModelStore()
    }

    // The app-wide view models (SettingsActivity's SettingsViewModel) live in this store.
    override val viewModelStore: ViewModelStore
        get() = store
}
