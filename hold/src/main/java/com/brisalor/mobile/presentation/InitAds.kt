package com.brisalor.mobile.presentation

import com.google.android.gms.ads.MobileAds

/**
 * Initializes the Mobile Ads SDK.
 */
internal object InitAds {

    suspend fun run(
        activity: LauncherActivity
    ) {
        // Passes the activity as the Context; no completion listener is given.
        MobileAds.initialize(activity)
    }
}
