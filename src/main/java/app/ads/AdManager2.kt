/*
 * Decides when to request and show banner, native and interstitial ads. Each request is gated on
 * ad unit ids read live from remote config, premium status, the AdClickTracker cooldown and click
 * limit, network state and consent. Banner and native results are published as UiState values in
 * LiveData holders that the UI observes. Native and banner loads run on one supervisor coroutine
 * scope, and per-slot AtomicBoolean flags drop overlapping native loads. Interstitials follow a
 * strict order: loadInterstitialAd caches one ad with its load time, and showInterstitialAd
 * records the show time and daily count, displays the ad and clears the cache, so a new load must
 * come before each later show.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.preferences.AppPreferences
import app.preferences.readPreference
import app.state.SingleLiveEvent
import app.state.UiState
import app.state.dataOrNull
import app.state.isLoading
import app.state.isSuccess
import app.util2.BuildUtil
import app.util2.NetworkUtil
import app.util2.TimeUtil
import app.util2.getCountryCode
import app.util2.logDebug
import app.util2.logError
import app.util2.logInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Every ad unit id and timing value is read from remoteConfig each time it is used, so values
 * activated after construction take effect on the next call without recreating this object.
 */
class AdManager2(
    private val context: Context,
    private val remoteConfig: FirebaseRemoteConfig,
) {

    private val isTestMode = BuildUtil.isDebug() && false
    private val isPremium = BuildUtil.isDebug() && false
    /**
     * canRequestAds() on this helper is checked before every load request below; when it is false,
     * the slot gets an Error state and nothing is requested.
     */
    private val consentHelper = ConsentHelper.getInstance(context)
    /**
     * Serializes loadInterstitialAd so two concurrent callers cannot both pass
     * shouldLoadInterstitial and both load before either has cached an ad.
     */
    private val loadMutex = Mutex()

    /**
     * Builds the banner view but does not load it; the caller passes the returned view to
     * loadBannerAd. size is the width given to the anchored adaptive size API. Returns null while
     * the remote-config banner id is empty.
     */
    fun bannerAdView(
        activity: Activity,
        size: Int
    ): AdView? {
        if (bannerAdId.isEmpty()) return null

        val adView = AdView(activity)
        adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, size)
        adView.adUnitId = bannerAdId
        adView.adListener = object : AdListener() {

            override fun onAdClicked() {
                super.onAdClicked()
                // The stored click time feeds AdClickTracker.isWithinCooldown, which every load
                // path here checks, so one click suppresses further loads of all ad types for the
                // cooldown period.
                AdClickTracker.setLastClickTime(System.currentTimeMillis())
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Replacing Loading with Error lets the isLoading guard in loadBannerAd pass, so
                // the next call can retry.
                bannerAdState.postValue(UiState.Error(loadAdError.message))
                logDebug(this, "ad_tag loadBanner FAIL ${loadAdError.message}")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                logEvent("load_bn_ad_done")
                // Success, together with the load time that loadBannerAd stores, makes later
                // loadBannerAd calls skip reloading until collapsibleLoadMillis has elapsed.
                bannerAdState.postValue(UiState.Success(true))

                logDebug(this, "ad_tag loadBanner DONE")
            }
        }
        return adView
    }

    /**
     * Logs any uncaught exception from coroutines launched in scope instead of letting it
     * propagate. It is built as a context element keyed by CoroutineExceptionHandler so it can be
     * added to the scope's context.
     */
    private val exceptionHandler by lazy {
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context2: CoroutineContext, exception: Throwable) {
                logError(this@AdManager2, "AdMobManager: e_tag exceptionHandler $exception")
            }
        }
    }

    private val scope by lazy {
        // SupervisorJob keeps one failed launch from cancelling the scope, so later loads still
        // start. Main is only the default; the native and banner loaders switch to
        // Dispatchers.Default themselves.
        CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)
    }

    /**
     * Banner load status: Loading while a request is in flight, Success after onAdLoaded, and
     * Error for any skipped or failed load.
     */
    private val bannerAdState = SingleLiveEvent<UiState<Boolean>>()
    fun getBannerAdState(): SingleLiveEvent<UiState<Boolean>> {
        return bannerAdState
    }

    private val nativeMeAdState = SingleLiveEvent<UiState<NativeAdModel>>()
    /**
     * Exposes the same instance as nativeMeAdState, not a separate read-only view.
     */
    val nativeMeAdResult = nativeMeAdState
    /**
     * Each slot's flag is taken with compareAndSet(false, true), so only one load per slot runs at
     * a time; it is cleared after the load call returns.
     */
    private val nativeMeLoading = AtomicBoolean(false)

    private val collapsibleAdState = MutableLiveData<UiState<Boolean>>()
    private val collapsibleAdLiveData: LiveData<UiState<Boolean>> = collapsibleAdState
    private val collapsibleLoading = AtomicBoolean(false)

    private val nativeHomeAdState = MutableLiveData<UiState<NativeAdModel>>()
    val nativeHomeAdLiveData: LiveData<UiState<NativeAdModel>> = nativeHomeAdState
    private val nativeHomeLoading = AtomicBoolean(false)

    private val nativeLanguageAdState = MutableLiveData<UiState<NativeAdModel>>()
    val nativeLanguageAdLiveData: LiveData<UiState<NativeAdModel>> = nativeLanguageAdState
    private val nativeLanguageLoading = AtomicBoolean(false)


    /**
     * The loaded interstitial paired with its load time in epoch milliseconds;
     * isInterstitialAdValid checks the age, and showInterstitialAd clears the pair after showing.
     */
    private var cachedInterstitial: Pair<InterstitialAd, Long>? = null

    /**
     * video selects the video unit id. When the two-argument loadInterstitialAd returns null, the
     * previous cache value is left untouched and no done event is logged.
     */
    suspend fun loadInterstitialAd(
        context: Context,
        video: Boolean = false
    ) = loadMutex.withLock {
        if (shouldLoadInterstitial(context, video)) {
            logEvent("load_in_ad")
            val id = if (!video) interstitialAdId else interstitialVideoAdId
            loadInterstitialAd(context, id)?.let { ad ->
                logEvent("load_in_ad_done")
                cachedInterstitial = Pair(ad, System.currentTimeMillis())
            }
        }
    }

    /**
     * Fire-and-forget wrapper that runs the suspend loader on Dispatchers.Default inside scope, so
     * callers on the main thread are not blocked.
     */
    fun loadNativeLanguageAdAsync(context: Context) {
        scope.launch(Dispatchers.Default) {
            loadNativeLanguageAd(context)
        }
    }

    /**
     * Gates are checked in this order: premium, click cooldown and limit, id and network, consent,
     * and finally the in-flight flag. Every failing gate posts Error("") except the in-flight
     * check, which returns silently and leaves the running load to post the result.
     */
    suspend fun loadNativeLanguageAd(context: Context) {
        if (isPremium) {
            nativeLanguageAdState.postValue(UiState.Error(""))
            logDebug(this, "ad_tag loadNaAdLanguage blockAd")
            return
        }
        if (AppPreferences.readPremium(context) ||
            AdClickTracker.isWithinCooldown(context) ||
            AdClickTracker.exceedsClickLimit(context)
        ) {
            logDebug(this, "ad_tag loadNaHomeAd NOT_SHOW_PREMIUM")
            nativeLanguageAdState.postValue(UiState.Error(""))
            return
        }
        if (nativeLanguageAdId.isEmpty() || !NetworkUtil.isOnline(context)) {
            logDebug(this, "ad_tag loadNaHomeAd blockAd")
            nativeLanguageAdState.postValue(UiState.Error(""))
            return
        }
        if (!consentHelper.canRequestAds()) {
            logDebug(this, "ad_tag loadNaHomeAd !canRequestAds")
            nativeLanguageAdState.postValue(UiState.Error(""))
            return
        }
        if (!nativeLanguageLoading.compareAndSet(false, true)) {
            logDebug(this, "ad_tag loadNaHomeAd Loading")
            return
        }
        logEvent("load_na_ad_language")

        // Loading is posted only when no successful ad is held, so observers keep the current ad
        // on screen while its replacement loads.
        if (!nativeLanguageAdState.value.isSuccess()) {
            nativeLanguageAdState.postValue(UiState.Loading)
        }

        logDebug(this, "ad_tag loadNaHomeAd ")

        // The new ad is stamped with the current time; a null result posts Error().
        loadNativeAd(context, nativeLanguageAdId)?.let { ad ->
            nativeLanguageAdState.postValue(
                UiState.Success(NativeAdModel(ad, System.currentTimeMillis()))
            )
            logDebug(this, "ad_tag loadNaHomeAd Done")
            analytics.logEvent("load_na_ad_language_done", null)
        } ?: run {
            logDebug(this, "ad_tag loadNaHomeAd err")
            nativeLanguageAdState.postValue(UiState.Error())
        }

        // Clearing the flag last lets the next call start a fresh load.
        nativeLanguageLoading.set(false)
    }

    /**
     * Uses the same gates as the language loader and additionally skips the network when the held
     * home ad is still fresh. Here Loading can be posted before the in-flight check, so an
     * overlapping call may also post it.
     */
    fun loadNativeHomeAdAsync(context: Context) {
        scope.launch(Dispatchers.Default) {
            if (isPremium) {
                nativeHomeAdState.postValue(UiState.Error(""))
                logDebug(this, "ad_tag loadNaHomeAd blockAd")
                return@launch
            }
            if (AppPreferences.readPremium(context) ||
                AdClickTracker.isWithinCooldown(context) ||
                AdClickTracker.exceedsClickLimit(context)
            ) {
                logDebug(this, "ad_tag loadNaHomeAd NOT_SHOW_PREMIUM")
                nativeHomeAdState.postValue(UiState.Error(""))
                return@launch
            }
            if (nativeHomeAdId.isEmpty() || !NetworkUtil.isOnline(context)) {
                logDebug(this, "ad_tag loadNaHomeAd blockAd")
                nativeHomeAdState.postValue(UiState.Error(""))

                return@launch
            }

            if (!consentHelper.canRequestAds()) {
                logDebug(this, "ad_tag loadNaHomeAd !canRequestAds")
                nativeHomeAdState.postValue(UiState.Error(""))
                return@launch
            }

            if (!nativeHomeAdState.value.isSuccess()) {
                nativeHomeAdState.postValue(UiState.Loading)
            }

            // A held ad younger than 5 minutes is reused. For example, an ad loaded at minute 0
            // makes a call at minute 4 return here, while a call at minute 6 starts a new request.
            if (isNativeHomeAdValid()) {
                logDebug(this, "ad_tag loadNaHomeAd valid")
                return@launch
            }

            if (!nativeHomeLoading.compareAndSet(false, true)) {
                logDebug(this, "ad_tag loadNaHomeAd Loading")
                return@launch
            }
            logEvent("load_na_home_ad")

            logDebug(this, "ad_tag loadNaHomeAd ")

            loadNativeAd(context, nativeHomeAdId)?.let { ad ->
                nativeHomeAdState.postValue(
                    UiState.Success(NativeAdModel(ad, System.currentTimeMillis()))
                )
                logDebug(this, "ad_tag loadNaHomeAd Done")
                logEvent("load_na_home_ad_done")
            } ?: run {
                nativeHomeAdState.postValue(UiState.Error())
            }
            nativeHomeLoading.set(false)
        }
    }

    /**
     * video selects the native video unit id instead of the default one. Unlike the home loader,
     * this path also refuses to start while the posted state is Loading, and it posts Loading only
     * after taking the in-flight flag.
     */
    fun loadNativeMeAd(context: Context, video: Boolean) {

        scope.launch(Dispatchers.Default) {

            val adId = if (video) nativeVideoAdId else nativeMeAdId

            if (isPremium) {
                nativeMeAdState.postValue(UiState.Error(""))
                logDebug(this, "ad_tag loadNaMeAd block")
                return@launch
            }

            if (AppPreferences.readPremium(context) ||
                AdClickTracker.isWithinCooldown(context) ||
                AdClickTracker.exceedsClickLimit(context)
            ) {
                nativeMeAdState.postValue(UiState.Error(""))
                logDebug(this, "ad_tag loadNaMeAd premium or clicked")
                return@launch
            }

            if (adId.isEmpty() || !NetworkUtil.isOnline(context) ||
                !consentHelper.canRequestAds()
            ) {
                nativeMeAdState.postValue(UiState.Error(""))
                logDebug(this, "ad_tag loadNaMeAd adID ${adId}")
                return@launch
            }

            // A posted Loading state rejects a request here; nativeMeLoading below rejects
            // overlapping loads.
            if (nativeMeAdState.value == UiState.Loading) {
                logDebug(this, "ad_tag loadNaMeAd Loading")
                return@launch
            }

            // A still valid ad is re-posted with a bumped timestamp so observers refresh
            if (isNativeMeAdValid()) {
                // The bump is 1 ms. For example, an ad stamped 1000 is re-posted as 1001, so it
                // still expires about 5 minutes after its real load.
                nativeMeAdResult.value?.dataOrNull()?.let { value ->
                    nativeMeAdState.postValue(
                        UiState.Success(
                            NativeAdModel(
                                value.ad,
                                value.timeLoaded + 1L
                            )
                        )
                    )
                }
                return@launch
            }

            // This flag catches overlapping loads that started before their Loading post became
            // visible through the state value.
            if (!nativeMeLoading.compareAndSet(false, true)) {
                logDebug(this, "ad_tag loadNaMeAd Loading")
                return@launch
            }

            if (!nativeMeAdState.value.isSuccess()) {
                nativeMeAdState.postValue(UiState.Loading)
            }

            loadNativeAd(context, adId)?.let { ad ->
                nativeMeAdState.postValue(
                    UiState.Success(NativeAdModel(ad, System.currentTimeMillis()))
                )
                logEvent("load_na_me_ad_done")
            } ?: run {
                nativeMeAdState.postValue(UiState.Error())
            }
            nativeMeLoading.set(false)
        }
    }

    private val analytics by lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * Logs a parameterless analytics event; the analytics instance is created lazily on first use.
     */
    fun logEvent(key: String) {
        analytics.logEvent(key, null)
    }

    /**
     * Debug builds read a separate key. An empty value makes bannerAdView return null and makes
     * loadBannerAd post Error and trigger a config fetch.
     */
    val bannerAdId: String
        get() = remoteConfig.getString(
            if (BuildUtil.isDebug())
                "bn_ad_debug" else "bn_ad"
        )

    fun setCachedInterstitial(value: Pair<InterstitialAd, Long>?) {
        cachedInterstitial = value
    }

    /**
     * The reload interval is read in minutes from "bn_ad_collapsible_load_time", with 0 treated as
     * 60. For example, a value of 0 gives 60 × minuteMillis(), and a value of 15 gives 15 ×
     * minuteMillis().
     */
    private val collapsibleLoadMillis
        get() = (if (isTestMode) 2L else remoteConfig.getLong("bn_ad_collapsible_load_time"))
            .let { if (!isTestMode && it == 0L) 60L else it } * TimeUtil.minuteMillis()

    /**
     * The cached ad counts as usable only until 2 minutes before TimeUtil.adValidityMillis() has
     * passed since it was loaded, so it is discarded ahead of that limit.
     */
    private fun isInterstitialAdValid(): Boolean {
        if (cachedInterstitial?.first == null) return false
        // A missing timestamp falls back to 0, but the null-ad check above has already returned
        // false in that case.
        val ageMillis = (System.currentTimeMillis() - (cachedInterstitial?.second ?: 0))
        return ageMillis < (TimeUtil.adValidityMillis() - 2 * TimeUtil.minuteMillis())
    }

    /**
     * Returns false when there is no Success data; otherwise returns true only while the ad is
     * younger than 5 minutes.
     */
    fun isNativeHomeAdValid(): Boolean {
        return (nativeHomeAdState.value?.dataOrNull()?.let { a ->
            (System.currentTimeMillis() - a.timeLoaded) < 5 * TimeUtil.minuteMillis()
        } ?: false)
    }

    fun isNativeMeAdValid(): Boolean {
        return (nativeMeAdState.value?.dataOrNull()?.let { a ->
            (System.currentTimeMillis() - a.timeLoaded) < 5 * TimeUtil.minuteMillis()
        } ?: false)
    }

    /**
     * The namespaces are raw config strings tested with String.contains against the country code,
     * which is a substring match, not a parsed list.
     */
    private val bannerNamespace get() = remoteConfig.getString("ns_bn_ad")
    private val collapsibleBannerNamespace get() = remoteConfig.getString("ns_bn_ad_collapsible")
    /**
     * In debug builds, both interstitial ids read the same "in_ad_debug" key.
     */
    private val interstitialAdId
        get() = remoteConfig.getString(
            if (BuildUtil.isDebug()) "in_ad_debug" else "in_ad"
        )

    private val interstitialVideoAdId
        get() = remoteConfig.getString(
            if (BuildUtil.isDebug()) "in_ad_debug" else "in_ad_video"
        )

    /**
     * Daily interstitial cap. A value of 0 or less makes checkInterstitialCount return false,
     * which blocks both loading and showing.
     */
    private val interstitialAdCount
        get() = remoteConfig.getLong("in_ad_count").toInt()
            .let { if (it != 0 && isTestMode) 200 else it }

    /**
     * In debug builds, all four native ids read the same "na_ad_debug" key.
     */
    private val nativeHomeAdId
        get() = remoteConfig.getString(
            if (BuildUtil.isDebug())
                "na_ad_debug"
            else "na_home"
        )

    private val nativeLanguageAdId
        get() = remoteConfig.getString(
            if (BuildUtil.isDebug()) "na_ad_debug" else "na_ad_language"
        )

    private val nativeMeAdId
        get() = remoteConfig.getString(
            if (BuildUtil.isDebug()) "na_ad_debug" else "na_me_ad"
        )

    private val nativeVideoAdId
        get() = remoteConfig.getString(
            if (BuildUtil.isDebug()) "na_ad_debug" else "na_me_video"
        )

    /**
     * Minimum gap between interstitial shows, read in minutes from "in_ad_time" with 0 treated as
     * 60. It is compared against the stored last-show time.
     */
    private val interstitialAdTimeMillis
        get() = if (isTestMode) 20_000L else
            remoteConfig.getLong("in_ad_time")
                .let { if (it == 0L) 60L else it } * TimeUtil.minuteMillis()

    /**
     * Runs the gates on Dispatchers.Default, then switches to Main to call loadAd. Results arrive
     * through the listener set in bannerAdView.
     */
    fun loadBannerAd(activity: Activity, adView: AdView) {
        scope.launch(Dispatchers.Default) {
            if (isPremium) return@launch
            logDebug(this, "ad_tag loadBanner value ${bannerAdState.value}")
            if (!NetworkUtil.isOnline(activity) ||
                AdClickTracker.isWithinCooldown(context) ||
                AppPreferences.readPremium(activity) ||
                AdClickTracker.exceedsClickLimit(activity)
            ) {
                bannerAdState.postValue(UiState.Error())
                logDebug(this, "ad_tag loadBanner DataResult")
                return@launch
            }
            if (bannerAdId.isEmpty()) {
                bannerAdState.postValue(UiState.Error(""))
                logDebug(this, "ad_tag loadBanner bnId ${bannerAdId}")
                // Starts a config refresh so a later call may find an id; this call still ends
                // with Error.
                remoteConfig.fetchAndActivate()
                return@launch
            }
            if (!consentHelper.canRequestAds()) {
                bannerAdState.postValue(UiState.Error(""))
                logDebug(this, "ad_tag cannot RequestAds")
                return@launch
            }
            // Countries listed in the banner namespace get no banner.
            if (bannerNamespace.contains(activity.getCountryCode())) {
                logDebug(this, "ad_tag loadBanner countriesNotSupportBanner")
                bannerAdState.postValue(UiState.Error(""))
                return@launch
            }
            // Throttles reloads only after a successful load. For example, with a 60-minute
            // interval and a last load 20 minutes ago, the call returns and keeps the current
            // banner.
            if (bannerAdState.value.isSuccess()) {
                val now = System.currentTimeMillis()
                val lastBannerLoadTime = AppPreferences.getLoadBnAdTime(activity)
                if (now - lastBannerLoadTime < collapsibleLoadMillis) {
                    logDebug(this, "ad_tag loadBanner collapsibleBnLoadTime")
                    return@launch
                }
            }
            if (bannerAdState.value.isLoading()) {
                logDebug(this, "ad_tag loadBanner loading")
                return@launch
            }

            // Posted before the request so later calls stop at the isLoading check until the
            // listener posts a result.
            bannerAdState.postValue(UiState.Loading)

            logEvent("load_bn_ad")
            logDebug(this, "ad_tag start loadBanner")
            // The time is stored when the request starts, not in onAdLoaded, so the throttle
            // interval counts from the attempt.
            AppPreferences.setLoadBnAdTime(activity, System.currentTimeMillis())

            // "all" enables the collapsible path for every country; otherwise the country code
            // must appear in the namespace string.
            val collapsible = (collapsibleBannerNamespace == "all") ||
                    collapsibleBannerNamespace.contains(activity.getCountryCode())

            // loadAd is called on the main thread because AdView is an Android view.
            withContext(Dispatchers.Main) {
                val requestBuilder = AdRequest.Builder()
                val extras = Bundle()

                // In this branch and the clicked branch below, the request carries an empty extras
                // bundle; only the final path can add the "collapsible" extra.
                if (collapsible) {
                    val adRequest = requestBuilder
                        .addNetworkExtrasBundle(
                            AdMobAdapter::class.java,
                            extras
                        ).build()

                    adView.loadAd(adRequest)
                    return@withContext
                }

                if (AdClickTracker.isAdClicked(activity)) {
                    val adRequest = requestBuilder
                        .addNetworkExtrasBundle(
                            AdMobAdapter::class.java,
                            extras
                        ).build()

                    adView.loadAd(adRequest)
                    return@withContext
                }

                // The "collapsible" = "bottom" AdMob extra is added only when at least 10 minutes
                // have passed since the last interstitial was shown.
                if (System.currentTimeMillis() - AppPreferences.getShowInAdTime(activity) >=
                    10 * TimeUtil.minuteMillis()
                ) {
                    logDebug(extras, "ad_tag loadBanner collapsible")
                    extras.putString("collapsible", "bottom")
                }
                val adRequest = requestBuilder
                    .addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        extras
                    ).build()

                adView.loadAd(adRequest)
            }
        }
    }
    /**
     * The first matching branch wins, so the order decides which reason is logged. The result is
     * true only when no blocking condition holds.
     */
    private suspend fun shouldLoadInterstitial(
        context: Context,
        video: Boolean
    ) = run {
        when {
            isPremium -> false

            // A video request also needs the non-video id, because interstitialAdId is tested
            // regardless of video.
            interstitialAdId.isEmpty() || (interstitialVideoAdId.isEmpty() && video) ||
                    !NetworkUtil.isOnline(context) -> {
                logDebug(this, "shouldLoadInAd ad_tag id empty")
                false
            }

            !consentHelper.canRequestAds() -> {
                logDebug(this, "shouldLoadInAd ad_tag canRequestAds not ready")
                false
            }

            AdClickTracker.exceedsClickLimit(context) || AdClickTracker.isWithinCooldown(context) -> {
                logDebug(this, "shouldLoadInAd ad_tag isAdClickedEnough")
                false
            }

            // Because the test uses <=, loading is refused up to and including the gap. For
            // example, with a 60-minute gap, a last show 30 minutes ago or exactly 60 minutes ago
            // both return false.
            System.currentTimeMillis() - AppPreferences.getShowInAdTime(context) <= interstitialAdTimeMillis -> {
                logDebug(this, "shouldLoadInAd ad_tag invalidTime")
                false
            }

            AppPreferences.readPremium(context) -> {
                logDebug(this, "shouldLoadInAd ad_tag isPremium")
                false
            }

            // A cached ad that is still usable makes a second load unnecessary.
            isInterstitialAdValid() -> {
                logDebug(this, "shouldLoadInAd ad_tag isInAdValid")
                false
            }

            !checkInterstitialCount(context) -> {
                logDebug(this, "shouldLoadInAd ad_tag isInAdValidCount")
                false
            }

            else -> {
                logInfo(this, "shouldLoadInAd ad_tag OK")
                true
            }
        }
    }

    /**
     * Checks the same gap and daily count as the loader, plus that a cached ad exists and has not
     * expired. Network, consent and click cooldown are not rechecked here.
     */
    private suspend fun canShowInterstitial(context: Context) = run {
        when {
            isPremium -> false

            cachedInterstitial?.first == null -> false

            AppPreferences.readPremium(context) -> false

            // No interstitial is shown within 10 minutes after the stored review-request time.
            System.currentTimeMillis() - readPreference(
                context,
                AppPreferences.askReviewDate
            ) < 10 * TimeUtil.minuteMillis() -> false

            System.currentTimeMillis() - AppPreferences.getShowInAdTime(context) <= interstitialAdTimeMillis -> false

            !checkInterstitialCount(context) -> false

            !isInterstitialAdValid() -> false

            else -> true
        }
    }

    fun loadInterstitialAdAsync(context: Context) {
        scope.launch {
            loadInterstitialAd(context)
        }
    }

    /**
     * With force set, every check is skipped. The show time and count are still recorded, but the
     * ad is displayed only if one is cached.
     */
    suspend fun showInterstitialAd(
        activity: Activity,
        id: String,
        force: Boolean = false
    ) {
        if (!force) {
            if (!canShowInterstitial(activity)) return
        }

        // The stored show time drives the interstitial gap in both checks and the 10-minute
        // collapsible-banner rule in loadBannerAd.
        AppPreferences.setShowInAdTime(activity, System.currentTimeMillis())
        runInterstitialLoop(activity)
        logEvent(id)
        cachedInterstitial?.first?.let { ad ->
            withContext(Dispatchers.Main) {
                activity.showInterstitialAd(ad)
            }
        }
        // Clearing the cache after display means each ad is shown at most once, so
        // loadInterstitialAd must run again before the next show.
        cachedInterstitial = null
    }


    // Counts interstitials shown today; the counter restarts when the stored day changes
    private suspend fun runInterstitialLoop(context: Context) {
        // The stored date is compared with TimeUtil.zeroMillis(). A match continues today's count;
        // any other value starts a new count.
        val date = AppPreferences.getShowInAdDate(context)
        val zero = TimeUtil.zeroMillis()
        if (date == zero) {
            val count = AppPreferences.getShowInAdCount(context)
            AppPreferences.setShowInAdCount(context, count + 1)
            // For example, with a cap of 3 and a stored count of 2, this show makes 3 and logs
            // max_in_ad. Because of count > 0, a cap of 1 never logs it.
            if (count > 0 && count + 1 == interstitialAdCount) {
                analytics.logEvent("max_in_ad", null)
            }
        } else {
            // On a new day this show counts as 1, and today's zeroMillis() value is stored as the
            // date.
            AppPreferences.setShowInAdCount(context, 1)
            AppPreferences.setShowInAdDate(context, zero)
        }
    }

    /**
     * Returns true when the cap is positive and today's count is below it. For example, with a cap
     * of 3, a same-day count of 3 gives false, while a stored count of 5 from another day gives
     * true, since the next show resets it.
     */
    private suspend fun checkInterstitialCount(context: Context): Boolean {
        val showDate = AppPreferences.getShowInAdDate(context)
        val zeroDate = TimeUtil.zeroMillis()
        val showCount = AppPreferences.getShowInAdCount(context)
        val valid = if (showDate == zeroDate && showCount >= interstitialAdCount) {
            false
        } else true
        return !(interstitialAdCount <= 0 || !valid)
    }

    fun clearAds(interstitial: Boolean = false) {
        logDebug(this, "ad_tag clearAds")
        // setValue needs the main thread, so the reset runs on Main.immediate. It runs inline when
        // the caller is already on Main.
        scope.launch(Dispatchers.Main.immediate) {
            nativeMeAdState.setValue(UiState.Error())
            bannerAdState.setValue(UiState.Error())
            collapsibleAdState.value = UiState.Error()
            nativeHomeAdState.value = UiState.Error()
            nativeLanguageAdState.value = UiState.Error()
            // Passing interstitial = true keeps the cached interstitial while all banner and
            // native states are set to Error.
            if (!interstitial) setCachedInterstitial(null)
        }
    }

    /**
     * Posting Error("") clears both the Loading guard and the validity reuse, so the next
     * loadNativeMeAd requests a fresh ad.
     */
    fun resetNativeMeAd() {
        scope.launch(Dispatchers.Main.immediate) {
            nativeMeAdState.setValue(UiState.Error(""))
        }
    }

    companion object
}
