package app.di;

import android.content.Context;

import app.ads.AdManager2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Factory exposing the AdManager2 instance.
 */
public abstract class RemoteConfigReaderModule implements cd.d_2 {

    /**
     * Returns an AdManager2 built by createConfigRepository; it needs both the Firebase config and
     * the context.
     */
    public static AdManager2 provideRemoteConfigReader(FirebaseRemoteConfig remoteConfig, Context context) {
        return cd.c_2.c(
                CoreModule.INSTANCE.createConfigRepository(remoteConfig, context));
    }
}
