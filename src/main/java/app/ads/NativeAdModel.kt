/*
 * Pairs a loaded native ad with its load time and a mutable isSame flag.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd

data class NativeAdModel(
    val ad: NativeAd,
    val timeLoaded: Long,
    var isSame: Boolean = false
)
