/*
 * Firebase extension that returns the default instance from FirebaseRemoteConfig.getInstance().
 */
package app.remoteconfig

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun Firebase.getRemoteConfig(): FirebaseRemoteConfig {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    return remoteConfig
}
