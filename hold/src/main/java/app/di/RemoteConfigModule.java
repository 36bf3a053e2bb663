package app.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Factory providing the Firebase RemoteConfig instance.
 */
public abstract class RemoteConfigModule implements cd.d_2 {

    /**
     * Every call goes through createRemoteConfig, so settings and defaults are applied again.
     */
    public static FirebaseRemoteConfig provideRemoteConfig() {
        return cd.c_2.c(RemoteConfigHolder.INSTANCE.createRemoteConfig());
    }
}
