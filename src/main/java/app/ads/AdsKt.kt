/*
 * Wraps the Google Mobile Ads callback APIs into suspend loaders for native and interstitial ads,
 * plus helpers that show them. Each loader returns the ad, or null when the unit ID is empty or
 * the load fails, so callers never see a load exception. Click callbacks on both ad kinds stamp
 * AdClickTracker.setLastClickTime, which AdClickTracker.resetAndCheckClick later consumes.
 * showNativeAd inflates a NativeAdView, binds asset views by fixed resource ids, fills or hides
 * each asset, registers the ad and only then swaps it into the container.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.util2.logAdTag
import app.util2.runCatchingQuietly
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.android.launcher3.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads a native ad from the given [adUnitId].
 *
 * @param adUnitId The AdMob unit ID for the native ad.
 * @return The loaded [NativeAd] or null if it fails to load.
 */
suspend fun loadNativeAd(context: Context, adUnitId: String): NativeAd? {
    // The listener callbacks below resume the continuation; an empty unit ID resumes with null at
    // once and sends no request.
    return suspendCancellableCoroutine { continuation ->
        if (adUnitId.isEmpty()) {
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }

        // Captured by the forNativeAd callback and handed to the caller when onAdLoaded resumes
        // the continuation.
        var nativeAd: NativeAd? = null

        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> nativeAd = ad }
            .withAdListener(
                object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        // Records the click in memory only; the persisted click count is left to
                        // AdClickTracker.setAdClicked.
                        AdClickTracker.setLastClickTime(System.currentTimeMillis())
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        logAdTag(context, "ad_tag load native onAdFailedToLoad ${p0.message}")
                        // A failed load yields null rather than an exception, matching the
                        // empty-ID path.
                        continuation.resume(null)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        logAdTag(context, "ad_tag load native ad done")
                        continuation.resume(nativeAd)
                    }

                }
            )
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    )
                    .build()
            )
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}

/**
 * Loads an interstitial ad with the given [adUnitId].
 *
 * @param adUnitId The AdMob ID for the interstitial ad unit.
 * @return The loaded [InterstitialAd] or null if it fails to load.
 */
suspend fun loadInterstitialAd(context: Context, adUnitId: String): InterstitialAd? {
    return suspendCancellableCoroutine { continuation ->
        if (adUnitId.isEmpty()) {
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }

        // A fresh default request is built for each load, with no extra targeting.
        val adRequest = AdRequest.Builder().build()
        logAdTag(context, "ad_tag loadInAd")

        InterstitialAd.load(
            context,
            adUnitId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    logAdTag(context, "ad_tag loadInAd DONE")
                    continuation.resume(ad)
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    logAdTag(context, "ad_tag loadInAd FAIL ${p0.message}")
                    continuation.resume(null)
                }
            }
        )
    }
}

/**
 * Only the click callback has an effect; dismiss, show and show-failure callbacks are left empty,
 * so this function does not report any of those events.
 */
fun Activity.showInterstitialAd(interstitialAd: InterstitialAd) {
    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            AdClickTracker.setLastClickTime(System.currentTimeMillis())
        }

        override fun onAdDismissedFullScreenContent() {

        }

        override fun onAdFailedToShowFullScreenContent(p0: AdError) {

        }

        override fun onAdShowedFullScreenContent() {

        }
    }
    // The receiver activity hosts the full-screen ad.
    interstitialAd.show(this)
}

/**
 * Displays a native ad in the specified container.
 *
 * @receiver The activity used to inflate the native ad layout.
 * @param nativeAd The native ad to be displayed.
 * @param adContainer The container where the ad view will be added.
 * @param layoutId The layout resource ID for the native ad view.
 * @param fitImage Whether the image should fit the container size.
 */
fun Activity.showNativeAd(
    nativeAd: NativeAd,
    adContainer: FrameLayout,
    layoutId: Int,
    fitImage: Boolean = false,
) {
    // Any throw during binding, such as a failed cast, happens before the container is touched,
    // because adding the view is the last step.
    runCatchingQuietly {

        buildNativeAdView(this, layoutId, nativeAd, adContainer, fitImage)
    }
}

private fun buildNativeAdView(
    activity: Activity,
    layoutId: Int,
    ad: NativeAd,
    layout: FrameLayout,
    fitImage: Boolean,
) {

    // Inflated without a parent; the layout's root must be a NativeAdView or the cast throws.
    val nativeAdView = activity.layoutInflater.inflate(layoutId, null) as NativeAdView

    nativeAdView.apply {
        // Ids missing from the layout give null views, and the null-safe blocks below then skip
        // those assets.
        headlineView = findViewById(R.id.ad_headline)
        bodyView = findViewById(R.id.ad_body)
        callToActionView = findViewById(R.id.ad_call_to_action)
        iconView = findViewById(R.id.ad_app_icon)
        mediaView = findViewById(R.id.ad_media)
        starRatingView = findViewById(R.id.ad_stars)
    }

    nativeAdView.headlineView?.let { (it as TextView).text = ad.headline }

    // Video content forces CENTER_INSIDE below, whatever fitImage says.
    var adHasVideoContent = false
    ad.mediaContent?.videoController?.let {
        adHasVideoContent = it.hasVideoContent()
    }

    ad.mediaContent?.let { mediaContent ->
        nativeAdView.mediaView?.let { mediaView ->
            mediaView.setMediaContent(mediaContent)
            // For example, fitImage true and no video gives FIT_XY (stretched to fill); fitImage
            // false or any video gives CENTER_INSIDE.
            mediaView.setImageScaleType(
                if (adHasVideoContent || !fitImage) ImageView.ScaleType.CENTER_INSIDE else ImageView.ScaleType.FIT_XY
            )
        }
    }

    // A missing body collapses its view with GONE, while a missing call to action keeps its space
    // with INVISIBLE.
    if (ad.body == null) nativeAdView.bodyView?.visibility = View.GONE else {
        nativeAdView.bodyView?.let {
            it.visibility = View.VISIBLE
            (it as TextView).text = ad.body
        }
    }

    nativeAdView.callToActionView?.let { v ->
        if (ad.callToAction == null) {
            v.visibility = View.INVISIBLE
        } else {
            v.visibility = View.VISIBLE
            // Button extends TextView, so both branches set the same text; other view types are
            // made visible but left without text.
            when (v) {
                is Button -> v.text = ad.callToAction
                is TextView -> v.text = ad.callToAction
            }
        }
    }

    nativeAdView.iconView?.let { iv ->
        if (ad.icon == null) {
            // A missing icon collapses its view rather than showing an empty image.
            iv.visibility = View.GONE
        } else {
            (iv as ImageView).apply {
                setImageDrawable(ad.icon?.drawable)
                visibility = View.VISIBLE
            }
        }
    }

    nativeAdView.priceView?.let { pv ->
        if (ad.price == null) pv.visibility = View.INVISIBLE else {
            pv.visibility = View.VISIBLE
            (pv as TextView).text = ad.price
        }
    }

    if (nativeAdView.storeView != null) {
        if (ad.store == null) {
            nativeAdView.storeView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.storeView?.visibility = View.VISIBLE
            (nativeAdView.storeView as TextView).text = ad.store
        }
    }

    // A missing rating shows as zero stars instead of hiding the bar.
    if (nativeAdView.starRatingView != null) {
        (nativeAdView.starRatingView as RatingBar).rating = ad.starRating?.toFloat() ?: 0f
    }

    if (nativeAdView.advertiserView != null) {
        if (ad.advertiser == null) {
            nativeAdView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (nativeAdView.advertiserView as TextView).text = ad.advertiser
            nativeAdView.advertiserView?.visibility = View.VISIBLE

        }
    }

    // Registers the ad with the view after all asset views have been assigned and filled.
    nativeAdView.setNativeAd(ad)

    val unifiedAdContainer = layout

    unifiedAdContainer.apply {
        // Place the ad view inside the container
        removeAllViews()
        // Clearing first keeps exactly one ad view in the container when a new ad replaces an old
        // one.
        addView(nativeAdView)
    }

}
