package app.di;

import com.android.launcher3.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigHolder {

    public static final RemoteConfigHolder INSTANCE = new RemoteConfigHolder();

    private RemoteConfigHolder() {
    }

    /**
     * Every call applies settings built with 43200, then loads the in-app defaults from
     * remote_config_defaults.
     */
    public final FirebaseRemoteConfig createRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = qa.a_2.a(ka.a_2.a);
        remoteConfig.q(new ma.n_2.b_2().d(43200L).c());
        remoteConfig.s(R.xml.remote_config_defaults);
        return remoteConfig;
    }
}
