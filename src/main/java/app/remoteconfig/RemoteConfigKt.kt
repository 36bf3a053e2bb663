package app.remoteconfig

import app.firebase.RemoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Returns the default app's singleton, so settings applied through it are shared.
 */
fun RemoteConfigDefaults.getRemoteConfig(): FirebaseRemoteConfig {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    return remoteConfig
}
