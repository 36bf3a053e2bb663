/*
 * Drives the launcher's start-up work from a view model. One background coroutine raises a busy
 * flag on a replayed flow, stores a default wallpaper on the first run, and publishes the bundled
 * wallpaper bitmaps with a default index. It then assigns launchable apps to category groups in
 * the repositories, fetches remote config, and shows ads before emitting a refresh signal and
 * clearing the busy flag. Callers watch wallpaperStateFlow, refreshFlow and wallpapersLiveData
 * instead of awaiting results. The selected wallpaper model is held apart and only changes through
 * setWallpaperModel.
 */
package wallpaper

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.android.gui.domain.model.WallpaperModel
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.ListBackgrounds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.ads.AdManager2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import app.preferences.AppPreferences
import app.preferences.readPreference as readPreferenceValue
import app.util2.PermissionUtils
import app.util2.AppInstallChecker
import app.util2.ResourceLoader
import app.util2.getLauncherActivities
import app.util2.toScaledBitmap
import app.state.SingleLiveEvent
import app.state.UiState
import app.model.GroupLibraryModel
import repository.AppLibraryRepository
import repository.GroupLibraryRepository
import app.categories.AppCategories
import app.categories.WallpaperStore
import app.settings.WeatherSettingsKeys
import app.analytics.AnalyticsViewModel

class WallpaperViewModel(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val appLibraryRepository: AppLibraryRepository,
    private val groupLibraryRepository: GroupLibraryRepository,
    private val remoteConfig: FirebaseRemoteConfig,
    val adMobManager: AdManager2
) : AnalyticsViewModel(context) {

    var wallpaperModel: WallpaperModel? = null
        private set
    /**
     * Replay of one lets a late collector still see the current busy state: true while
     * runStartupChecks works and false once it ends.
     */
    private val _wallpaperStateFlow = MutableSharedFlow<Boolean>(replay = 1)
    val wallpaperStateFlow: SharedFlow<Boolean> = _wallpaperStateFlow.asSharedFlow()

    private val _loadingStateFlow = MutableSharedFlow<Boolean>(replay = 1)
    val loadingStateFlow: SharedFlow<Boolean> = _loadingStateFlow.asSharedFlow()

    val adMobManagerProperty: AdManager2
        get() = adMobManager

    /**
     * Publicly mutable and replayed, so a screen that subscribes after start-up still gets the
     * value 1 that runStartupChecks emits.
     */
    val refreshFlow = MutableSharedFlow<Int>(replay = 1)
    val refreshFlowProperty: MutableSharedFlow<Int>
        get() = refreshFlow

    /**
     * Carries the loaded bitmaps together with the index of the default one within that same list.
     */
    private val wallpapersLiveDataProperty = SingleLiveEvent<UiState<Pair<List<Bitmap>, Int>>>()
    val wallpapersLiveData: SingleLiveEvent<UiState<Pair<List<Bitmap>, Int>>>
        get() = wallpapersLiveDataProperty

    /**
     * For each launcher activity, a group key is chosen. A stored assignment for the activity's
     * flattened component name wins; otherwise the key comes from the first matching category.
     * Only missing group rows are inserted here, and no app assignments are written.
     */
    private suspend fun assignAppGroups(context: Context) {
        val existingAssignments = appLibraryRepository.getAll()

        // Kept as a list of pairs, so each activity does a linear search over all stored
        // assignments.
        val assignmentMap = existingAssignments
            .map { assignment ->
                val component = assignment.component
                val groupKey = assignment.groupKey
                Pair(component, groupKey)
            }

        val imageGroupPackages = AppCategories.getVisualMediaPackages(context)
        val musicAudioPackages = AppCategories.getMusicPackages(context)
        val socialGroupPackages = AppCategories.getMessagingPackages(context)
        val game = AppCategories.getGamePackages(context)
        val news = AppCategories.getNewsPackages(context)
        val maps = AppCategories.getMapsPackages(context)
        val accessibilityGroup = AppCategories.getAccessibilityServicePackages(context)
        val utilities = AppCategories.getUtilityPackages(context)
        val productivityGroup = AppCategories.getProductivityPackages(context)

        for (launcherActivityInfo in context.getLauncherActivities()) {
            val packageName = launcherActivityInfo.componentName?.packageName ?: ""

            val existingGroupKey = assignmentMap.firstOrNull { it.first == launcherActivityInfo.componentName.flattenToString() }?.second

            // Branch order decides overlaps. A package listed as both game and news lands in
            // GAME_KEY, and a system app becomes UTILITIES_GROUP_KEY before the productivity check
            // is reached.
            val newGroupKey = when {
                existingGroupKey != null -> existingGroupKey
                packageName in game -> "GAME_KEY"
                packageName in news -> "NEWS_KEY"
                packageName in maps -> "MAPS_KEY"
                packageName in accessibilityGroup -> "ACCESSIBILITY_KEY"
                packageName in imageGroupPackages -> "PHOTO_VIDEO_GROUP_KEY"
                packageName in musicAudioPackages -> "MUSIC_AUDIO_GROUP_KEY"
                packageName in socialGroupPackages -> "SOCIAL_GROUP_KEY"
                packageName in utilities -> "UTILITIES_GROUP_KEY"
                AppInstallChecker.isSystemApp(context, packageName) -> "UTILITIES_GROUP_KEY"
                packageName in productivityGroup -> "PRODUCTIVITY_GROUP_KEY"
                else -> "OTHER_GROUP_KEY"
            }

            // Every branch above yields a non-empty constant, so only an empty stored key skips
            // the group step.
            if (newGroupKey.isNotEmpty()) {
                // Read again on every pass, so groups inserted earlier in the loop count toward
                // maxOrder.
                val allGroups = groupLibraryRepository.getAll()
                val groupExists = groupLibraryRepository.getByKey(newGroupKey) != null

                // New groups go after the highest existing order; the "other" group always stays last
                val maxOrder = allGroups.filter { it.order != Int.MAX_VALUE }.maxByOrNull { it.order }?.order ?: -1
                if (!groupExists) {
                    // Example: existing orders 0, 1, 2 plus the other group at Int.MAX_VALUE give
                    // maxOrder 2, so the new group gets 3. With no groups, maxOrder is -1 and the
                    // first new group gets 0.
                    val newOrder = if (newGroupKey != "OTHER_GROUP_KEY") maxOrder + 1 else Int.MAX_VALUE
                    val newGroup = GroupLibraryModel(newGroupKey, newOrder)
                    groupLibraryRepository.insert(newGroup)
                }
            }
        }
    }

    /**
     * Null entries and null bitmaps are skipped, so defaultIndex points into the filtered list.
     * The last kept entry whose label contains the substring becomes the default, and if none does
     * the index stays 0.
     */
    suspend fun loadWallpaperBitmaps(context: Context) {
        val bitmaps = mutableListOf<Bitmap>()
        var defaultIndex = 0

        ResourceLoader.loadWallpapers(context, "wallpaper").forEachIndexed { index, entry ->
            entry?.first?.also {
                bitmaps.add(it)
                val isDefault = entry.second.contains("80")
                if (isDefault) defaultIndex = bitmaps.lastIndex
            }
        }

        // postValue is used because this runs on ioDispatcher rather than the main thread.
        wallpapersLiveData.postValue(
            UiState.Success(Pair(bitmaps, defaultIndex))
        )
    }

    fun runStartupChecks(activity: Activity) {
        viewModelScope.launch(ioDispatcher) {
            _wallpaperStateFlow.emit(true)
            val isDefaultHomeApp = PermissionUtils.isDefaultLauncher(activity)
            // Only ever writes false here; this path never sets the flag back to true.
            if (!isDefaultHomeApp) LauncherPrefs.get(activity).put(LauncherPrefs.IS_DEFAULT_LAUNCHER, false)

            val isFirstWallpapers = readPreference(WeatherSettingsKeys.INSTANCE.createdWallpaper) as Boolean
            // The default wallpaper is saved once, and then the flag is set so later starts skip
            // it.
            if (!isFirstWallpapers) {
                ContextCompat.getDrawable(activity, ListBackgrounds.defaultWallpaper)?.toScaledBitmap()?.let {
                    WallpaperStore.saveCurrentWallpaper(activity, it)
                }
                putPreference(WeatherSettingsKeys.INSTANCE.createdWallpaper, true)
            }
            loadWallpaperBitmaps(activity)
            assignAppGroups(activity)
            if (!(readPreference(WeatherSettingsKeys.INSTANCE.firstOpenApp) as Boolean)) {
                // On later starts the fetch is fired and not awaited.
                remoteConfig.fetchAndActivate()
            } else {
                // First start: record the upgrade prompt date and wait a limited time for remote config
                putPreference(WeatherSettingsKeys.INSTANCE.firstOpenApp, false)
                putPreference(AppPreferences.instance.askUpgradeDate, System.currentTimeMillis())
                AppPreferences.instance.setFirstEvent(activity)

                // The child job suspends until the fetch task completes. The timeout below only
                // limits how long the next steps wait; fetchJob is not cancelled and keeps
                // running.
                val fetchJob = launch {
                    val task = remoteConfig.fetchAndActivate()
                    suspendCancellableCoroutine { done -> task.addOnCompleteListener { done.resume(Unit) } }
                }
                withTimeoutOrNull(8000L) { fetchJob.join() }
            }

            // Waiting on ads happens only when the app is not the default home app and the
            // onboarding preference is true.
            val awaitAds = !isDefaultHomeApp &&
                readPreferenceValue(activity, WeatherSettingsKeys.INSTANCE.onBoardingFlowDs)

            if (!awaitAds) {
                // The interstitial runs in the background without holding up startup
                launch {
                    adMobManager.showInterstitialAd(activity, STARTUP_PLACEMENT)
                    // In this branch the refresh can arrive after the busy flag has already gone
                    // false.
                    refreshFlowProperty.emit(1)
                }
            } else {
                // Here the interstitial call, up to five seconds of native ad loading, and then
                // the refresh all run in sequence before the busy flag clears.
                adMobManager.showInterstitialAd(activity, STARTUP_PLACEMENT)

                val nativeAdJob = launch { adMobManagerProperty.loadNativeLanguageAd(activity) }
                withTimeoutOrNull(5000L) { nativeAdJob.join() }
                refreshFlowProperty.emit(1)
            }
            _wallpaperStateFlow.emit(false)
        }
    }

    suspend fun showAdForPlacement(activity: Activity, placement: String) {
        adMobManager.showInterstitialAd(activity, placement, force = false)
    }

    /**
     * Java callers see this method as selectWallpaperModel.
     */
    @JvmName("selectWallpaperModel")
    fun setWallpaperModel(model: WallpaperModel?) {
        wallpaperModel = model
    }

    companion object {
        /** The interstitial placement of the settings start-up. */
        const val STARTUP_PLACEMENT = "open_setting_screen"
    }
}
