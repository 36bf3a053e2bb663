/*
 * Supplies the configured Remote Config instance for injection and throws if the holder returns
 * null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Factory providing the Firebase RemoteConfig instance.
 */
public abstract class RemoteConfigModule implements Factory {

    /**
     * Each call goes through createRemoteConfig again, so settings and defaults are applied again.
     */
    public static FirebaseRemoteConfig provideRemoteConfig() {
        return Preconditions.checkNotNullFromProvides(RemoteConfigHolder.INSTANCE.createRemoteConfig());
    }
}
