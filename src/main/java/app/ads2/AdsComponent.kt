/*
 * Declares AdsComponent, an AnalyticsViewModel built from a Context that also keeps a coroutine
 * dispatcher, a Firebase Remote Config instance and an AdManager2 as private properties.
 */
package app.ads2

import android.content.Context
import app.analytics.AnalyticsViewModel
import app.ads.AdManager2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineDispatcher

class AdsComponent(
    context: Context,
    private val io: CoroutineDispatcher,
    private val remoteConfig: FirebaseRemoteConfig,
    private val adMobManager: AdManager2
): AnalyticsViewModel(context) {

}
