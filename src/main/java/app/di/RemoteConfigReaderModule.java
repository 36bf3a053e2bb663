package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.ads.AdManager2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Factory exposing the AdManager2 instance.
 */
public abstract class RemoteConfigReaderModule implements Factory {

    /**
     * Returns an AdManager2 built by provideAdManager; it needs both the Firebase config and
     * the context.
     */
    public static AdManager2 provideRemoteConfigReader(FirebaseRemoteConfig remoteConfig, Context context) {
        return Preconditions.checkNotNullFromProvides(
                CoreModule.INSTANCE.provideAdManager(remoteConfig, context));
    }
}
