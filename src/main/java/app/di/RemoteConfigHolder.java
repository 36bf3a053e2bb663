/*
 * Builds the Firebase Remote Config instance, sets a minimum fetch interval, and loads defaults
 * from an XML resource.
 */
package app.di;

import com.android.launcher3.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigHolder {

    public static final RemoteConfigHolder INSTANCE = new RemoteConfigHolder();

    private RemoteConfigHolder() {
    }

    public final FirebaseRemoteConfig createRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // 43200 seconds is 12 hours between fetches; both setters are asynchronous and the
        // instance is returned without waiting for them.
        remoteConfig.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(43200L).build());
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return remoteConfig;
    }
}
