package app.di

import android.content.Context
import app.categories.DefaultIds
import billing.BillingManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object CoreModule {

    fun provideBillingManager(context: Context): BillingManager {
        // A new BillingManager is built on every call, using the ids from DefaultIds (a raw Java list
        // of Strings).
        @Suppress("UNCHECKED_CAST")
        return BillingManager(context, DefaultIds.instance.getIds() as List<String>)
    }

    fun provideAdManager(remoteConfig: FirebaseRemoteConfig, context: Context): app.ads.AdManager2 {
        return app.ads.AdManager2(context, remoteConfig)
    }
}
