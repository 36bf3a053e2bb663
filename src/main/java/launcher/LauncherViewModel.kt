/*
 * Backs the launcher's app drawer and home widgets. It merges stored group, suggestion and recent
 * entries with the in-memory appList into categories, then posts them through resultLiveData. It
 * also refreshes the weather, battery, calendar, clock and gallery widgets. Work runs in
 * viewModelScope on the injected io dispatcher or Dispatchers.IO, and mutex serialises the methods
 * that read resultLiveData.value, change it and post a new model. Settings changes are saved to
 * LauncherPrefs and then emitted on groupFlow, recentFlow, suggestFlow or lockFlow. buildAppGroups
 * expects appList to already hold the launcher's apps and replaces its contents with one copy per
 * regular group assignment.
 */
package launcher

import android.Manifest
import android.appwidget.AppWidgetManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.preferences.AppPreferences
import app.settings.DegreeFormatPrimary
import app.settings.WeatherSettingsKeys
import app.util2.LocationUtils
import app.util2.NetworkUtil
import app.util2.PermissionUtils
import app.util2.TimeUtil
import com.android.gui.ui.feature.launcher.appwidget.AnalogClockWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.BatteryWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.CalendarWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.GalleryWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.AppSuggestionWidgetProvider
import com.android.gui.ui.feature.launcher.appwidget.WeatherWidgetProvider
import com.android.launcher3.LauncherPrefs
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.ads.AdManager2
import app.analytics.AnalyticsViewModel
import app.categories.AppCategories
import app.util2.AppInstallChecker
import app.util2.RefreshPolicy
import app.util2.logDebug
import app.util2.logError
import app.model.AllAppsModel
import app.model.AppCategoryDetailModel
import app.model.AppLibraryModel
import app.model.GroupLibraryModel
import com.android.gui.domain.entity.remote.WeatherEntity
import com.android.launcher3.model.data.AppInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import repository.CategoryDao
import repository.FolderDao
import repository.GroupLibraryRepository
import repository.HistoryDao
import repository.AppLibraryRepository
import repository.WidgetDao
import usecase.SourceUseCase

/**
 * The repositories are named by role rather than by their DAO types. appRecentRepo, appSecureRepo,
 * appSuggestionRepo and appNotSuggestRepo all return or accept AppLibraryModel entries keyed by a
 * flattened component string.
 */
class LauncherViewModel(
    context: Context,
    private val io : CoroutineDispatcher,
    private val weatherRemoteRepo : SourceUseCase,
    internal val appLibraryRepo: AppLibraryRepository,
    private val groupLibraryRepo: GroupLibraryRepository,
    internal val appRecentRepo : FolderDao,
    private val appSecureRepo: HistoryDao,
    internal val appSuggestionRepo: CategoryDao,
    private val appNotSuggestRepo: WidgetDao,
    private val remoteConfig: FirebaseRemoteConfig,
    val adMobManager: AdManager2

    ) : AnalyticsViewModel(context) {

    /**
     * Group keys that buildAppGroups, compareGroupOrder and updateSuggestions treat specially.
     * RECENT_APPS_ADD and recentSuggestion are system groups, and hideGroup collects hidden apps.
     */
    companion object {
        private const val RECENT_APPS_ADD = "APP_RECENT_ADD_55555"
        private const val recentSuggestion = "APP_SUGGESTION_55555"
        private const val hideGroup = "APP_HIDDEN_55555"
    }

    /**
     * Holds the latest AllAppsModel. Writers run off the main thread, so they use postValue, and
     * readers take .value as the base for partial updates.
     */
    val resultLiveData = MutableLiveData<AllAppsModel>()

    /**
     * Time of the last bind, compared against CACHE_DURATION in bindApps. It is only read in this
     * class.
     */
    internal var mLastBind : Long = 0
    /**
     * Time of the previous refreshIfStale call, written on every call whether or not a refresh
     * ran.
     */
    private var mLastEmpty : Long = 0
    /**
     * In-memory copy of the last fetched weather. updateWeatherSnapshot reuses it when a new fetch
     * is not needed.
     */
    var weatherEntity: WeatherEntity? = null
    var enabled = false
    /**
     * Has no replay and no buffer, like groupFlow, suggestFlow and recentFlow. An emit suspends
     * until current collectors take the value, and a value emitted with no collector is dropped.
     */
    val appsFlow = MutableSharedFlow<Any>()
    /**
     * Replay of one, so a collector that subscribes later still receives the most recent lock
     * state sent by setLocked.
     */
    val _lockFlow = MutableSharedFlow<Boolean>(1)
    val lockFlow = _lockFlow.asSharedFlow()
    val groupFlow = MutableSharedFlow<Any>()
    val suggestFlow = MutableSharedFlow<Any>()
    val recentFlow = MutableSharedFlow<Any>()
    /**
     * Stream of the hidden-app table from appSecureRepo, with upstream work moved to io.
     */
    val secureState: Flow<Any> =
        appSecureRepo.observeAll()
            .flowOn(io)
    val lockedPackages = ArrayList<String>();
    val hiddenPackages = ArrayList<String>();
    /**
     * Copy-on-write, so forEach in buildAppGroups iterates a snapshot while other code reads the
     * list. Each clear or addAll copies the backing array.
     */
    val appList: CopyOnWriteArrayList<AppInfo> = CopyOnWriteArrayList()

    /**
     * Guards the read-modify-post sequences in refreshHiddenApps and updateSuggestions.
     * buildAppGroups does not take it itself.
     */
    internal val mutex = Mutex()

    // Minimum time in milliseconds between two app bindings
    private val CACHE_DURATION = 5000L

    /**
     * Orders categories for display. System groups come first, in list order (suggestions before
     * recently added), and the other group and hidden group come last, in that order. The
     * remaining groups are sorted by the stored order of the GroupLibraryModel whose title
     * matches, then by name.
     */
    private fun compareGroupOrder(
        list: List<GroupLibraryModel>,
        context: Context,
        b: AppCategoryDetailModel,
        b1: AppCategoryDetailModel
    ): Int {
        val systemGroups = listOf(recentSuggestion, RECENT_APPS_ADD)
        val specialGroups = listOf("OTHER_GROUP_KEY", hideGroup)

        // Both keys are system groups, so their positions in systemGroups decide. Example:
        // recentSuggestion at index 0 against RECENT_APPS_ADD at index 1 gives -1.
        if (systemGroups.contains(b.key) && systemGroups.contains(b1.key)) {
            return systemGroups.indexOf(b.key).compareTo(systemGroups.indexOf(b1.key))
        }

        if (specialGroups.contains(b.key) && specialGroups.contains(b1.key)) {
            return specialGroups.indexOf(b.key).compareTo(specialGroups.indexOf(b1.key))
        }

        // A system group beats any non-system group, and this check runs before the special-group
        // checks.
        if (systemGroups.contains(b.key) && !systemGroups.contains(b1.key)) return -1
        if (!systemGroups.contains(b.key) && systemGroups.contains(b1.key)) return 1

        if (specialGroups.contains(b.key) && !specialGroups.contains(b1.key)) return 1
        if (!specialGroups.contains(b.key) && specialGroups.contains(b1.key)) return -1

        // Groups are matched by display title, not by key, and a group with no stored entry gets
        // -1, which sorts ahead of order 0. Example: orders 2 and 5 give a diff of -3, so the
        // first group comes first. Equal orders fall through to the name comparison.
        val orderA = list.firstOrNull { AppCategories.getGroupTitle(context, it.groupKey) == b.name }?.order ?: -1
        val orderB = list.firstOrNull { AppCategories.getGroupTitle(context, it.groupKey) == b1.name }?.order ?: -1

        val diff = orderA - orderB
        if (diff != 0) return diff

        return b.name.compareTo(b1.name)
    }

    /**
     * Rebuilds every category from the database and appList, replaces appList with the grouped
     * copies, and posts a full AllAppsModel.
     */
    internal suspend fun buildAppGroups(context: Context) {
        // One component can appear in several repositories, so libraryMap may map it to more than
        // one entry.
        val libraries = appLibraryRepo.getAll() + appSuggestionRepo.getAll() + appRecentRepo.getAll()
        val libraryMap = libraries.groupBy { it.component }

        val groupKeys = libraries.map { it.groupKey }.distinct()
        // Creates an empty category for every group key seen in the stored entries.
        val groups = groupKeys.associateWithTo(HashMap<String, AppCategoryDetailModel>()) { key ->
            AppCategoryDetailModel(key, AppCategories.getGroupTitle(context, key), mutableListOf())
        }

        // The other group and the hidden group are always created, even when no entry uses them.
        // Empty ones are filtered out before posting.
        groups["OTHER_GROUP_KEY"] = AppCategoryDetailModel("OTHER_GROUP_KEY", AppCategories.getGroupTitle(context, "OTHER_GROUP_KEY"), mutableListOf())
        // The hidden category's hidden flag comes from AppCategories.isEnabled() at build time.
        groups[hideGroup] = AppCategoryDetailModel(
            hideGroup,
            AppCategories.getGroupTitle(context, hideGroup),
            mutableListOf(),
            AppCategories.isEnabled()
        )

        val updatedApps = mutableListOf<AppInfo>()
        val hiddenComponents = appSecureRepo.getAll().map { it.component }

        appList.forEach { app ->
            val assignedGroups = libraryMap[app.componentNameID]
            // Apps without a regular group entry fall back to the other group
            var needsFallback = true
            // Each assignment produces its own AppInfo copy carrying that group's key and time. An
            // app with two regular assignments therefore appears twice in updatedApps.
            assignedGroups?.forEach { group ->
                val copy = AppInfo(app).apply {
                    groupKey = group.groupKey
                    timeAddOrOpen = group.timeAddOrOpen
                    val nameForSort = title.toString().trim()
                    setSortLetter(nameForSort.uppercase(Locale.ROOT))
                }
                // Suggestion and recently-added entries do not count as a real group. An app with
                // only those entries still gets a fallback copy in the other group.
                if(group.groupKey != recentSuggestion && group.groupKey != RECENT_APPS_ADD) {
                    updatedApps.add(copy)
                    needsFallback = false
                }

                // Hidden apps stay out of their own category. They are moved to the hidden
                // category only for regular groups, so a hidden app is dropped from the suggestion
                // and recent lists entirely.
                if (!hiddenComponents.contains(copy.componentNameID)) {
                    groups[copy.groupKey]?.apps?.add(copy)
                } else if(group.groupKey != recentSuggestion && group.groupKey != RECENT_APPS_ADD) {
                    groups[hideGroup]?.apps?.add(copy)
                }
            }

            // The fallback copy keeps the timeAddOrOpen of the source app, because it is not set
            // here.
            if (needsFallback) {
                val fallback = AppInfo(app).apply {
                    groupKey = "OTHER_GROUP_KEY"
                    val raw = title.toString().trim()
                    setSortLetter(raw.uppercase(Locale.ROOT))
                }
                if (!hiddenComponents.contains(fallback.componentNameID)) {
                    groups["OTHER_GROUP_KEY"]?.apps?.add(fallback)
                } else {
                    groups[hideGroup]?.apps?.add(fallback)
                }
                updatedApps.add(fallback)
            }
        }

        // Replaces the shared list with the grouped copies, so later calls work on these copies
        // and not on the apps passed to bindApps.
        appList.clear()
        appList.addAll(updatedApps)
        if (appList.size > 1) appList.sortWith(TitleComparator())

        val groupOrder = groupLibraryRepo.getAll()
        // The flat app list excludes hidden components. The hidden category built above still
        // contains them.
        val allApps = appList.filter { it.componentNameID !in hiddenComponents }
        // The suggestion and recently-added lists use their own time-based comparators, separate
        // from the per-category sort below.
        val recentSuggestedApps = groups[recentSuggestion]?.apps.orEmpty()
            .sortedWith(RecentTimeComparator()).toMutableList()
        val recentAddedApps = groups[RECENT_APPS_ADD]?.apps.orEmpty()
            .sortedWith(RecentTimeOrderComparator()).toMutableList()
        val organizedGroups = groups.values
            .sortedWith { b, b1 -> compareGroupOrder(groupOrder, context, b, b1) }
            .map {
                // Regular categories are sorted by title, while the two system categories are
                // sorted by usage time. New category objects are built, so the mutable lists in
                // groups are not shared with the posted model.
                AppCategoryDetailModel(
                    it.key,
                    it.name,
                    if(it.key != recentSuggestion && it.key != RECENT_APPS_ADD)
                        it.apps.sortedWith(TitleStringComparator()).toMutableList()
                    else
                        it.apps.sortedWith(UsageTimeComparator()).toMutableList(),
                    it.hidden
                )
            }
            .filter { it.apps.isNotEmpty() }
            .toMutableList()

        // postValue is used because this runs on a background dispatcher.
        resultLiveData.postValue(
            AllAppsModel(
                allApps,
                recentSuggestedApps,
                recentAddedApps,
                organizedGroups,
                hiddenComponents.mapNotNull { ComponentName.unflattenFromString(it) }.toHashSet()
            )
        )
    }

    /**
     * Decides a group key for each app and returns new AppLibraryModel entries with time 0. It
     * stores nothing except missing GroupLibraryModel rows, so saving the assignments is left to
     * the caller.
     */
    internal suspend fun assignGroups(
        context: Context,
        list: List<AppInfo>,
        existingGroupApps: List<AppLibraryModel>
    ): MutableList<AppLibraryModel> {
        val results = mutableListOf<AppLibraryModel>()

        // Pairs each existing component with its key. firstOrNull below is a linear scan per app,
        // and the first stored pair wins for duplicates.
        val existingAppPackages = existingGroupApps.map { it.component to it.groupKey }

        // Cache package sets
        val gamePkgs = AppCategories.getGamePackages(context)
        val newsPkgs = AppCategories.getNewsPackages(context)
        val mapsPkgs = AppCategories.getMapsPackages(context)
        val accessibilityPkgs = AppCategories.getAccessibilityServicePackages(context)
        val videoPkgs = AppCategories.getVisualMediaPackages(context)
        val musicPkgs = AppCategories.getMusicPackages(context)
        val socialPkgs = AppCategories.getMessagingPackages(context)
        val utilityPkgs = AppCategories.getUtilityPackages(context)
        val productivityPkgs = AppCategories.getProductivityPackages(context)

        val otherGroupKey = "OTHER_GROUP_KEY"

        // The package sets are checked in the order written, so a package found in both the game
        // and news sets gets GAME_KEY.
        list.forEach { app ->
            val packageName = app.componentName?.packageName.orEmpty()
            val appNameId = app.componentNameID

            // Try matching existing assigned group
            val matchedGroupKey = existingAppPackages.firstOrNull { it.first == appNameId }?.second

            // Fallback group matching based on package name
            val assignedGroup = matchedGroupKey ?: when {
                packageName in gamePkgs -> "GAME_KEY"
                packageName in newsPkgs -> "NEWS_KEY"
                packageName in mapsPkgs -> "MAPS_KEY"
                packageName in accessibilityPkgs -> "ACCESSIBILITY_KEY"
                packageName in videoPkgs -> "PHOTO_VIDEO_GROUP_KEY"
                packageName in musicPkgs -> "MUSIC_AUDIO_GROUP_KEY"
                packageName in socialPkgs -> "SOCIAL_GROUP_KEY"
                // A non-system package outside the utility set goes to productivity if listed
                // there, otherwise to the other group. Anything else becomes a utility. Example:
                // an unlisted system app falls through to UTILITIES_GROUP_KEY.
                packageName !in utilityPkgs && !AppInstallChecker.isSystemApp(context, packageName) -> {
                    if(packageName in productivityPkgs){
                        "PRODUCTIVITY_GROUP_KEY"
                    } else{
                        otherGroupKey
                    }}
                else -> "UTILITIES_GROUP_KEY"
            }

            // Only a stored assignment with an empty key can reach this, and such an app gets no
            // result.
            if (assignedGroup.isEmpty()) return@forEach

            // Queried per app, so a group inserted for an earlier app in the same call is already
            // seen here and is not inserted twice.
            val allGroups = groupLibraryRepo.getAll()
            val groupExists = groupLibraryRepo.getByKey(assignedGroup) != null
            if (!groupExists) {
                // A new group goes after the highest existing order, ignoring the other group, and
                // the other group itself is pinned to Int.MAX_VALUE so it stays last. Example:
                // stored orders 0, 1 and 3 give the new group order 4.
                val maxOrderInGroups = allGroups.filter { it.groupKey != otherGroupKey }.maxByOrNull { it.order }?.order ?: -1
                val groupOrder = if (assignedGroup != otherGroupKey) maxOrderInGroups + 1 else Int.MAX_VALUE
                groupLibraryRepo.insert(GroupLibraryModel(assignedGroup, groupOrder))
            }

            // Save assignment
            results.add(AppLibraryModel(appNameId, assignedGroup, 0L))
        }

        return results
    }

    /**
     * Binds the given list of apps to the ViewModel.
     *
     * @param context Context used to access resources and services.
     * @param apps List of AppInfo instances to be bound.
     */
    fun bindApps(
        context: Context,
        apps: List<AppInfo>
    ) {
        // All binding runs on io, and failures, including the timeout, are caught and logged
        // rather than thrown to the caller.
        viewModelScope.launch(io) {
            val startTime = System.currentTimeMillis()
            try {
                // Skips binding when less than CACHE_DURATION has passed since mLastBind. Example:
                // a bind 3000 ms after the last one returns early, while one 6000 ms after goes
                // ahead. mLastBind is not written in this method.
                val elapsedTime = System.currentTimeMillis() - mLastBind
                if (elapsedTime < CACHE_DURATION) {
                    logDebug(this, "Skipping app binding due to cache")
                    return@launch
                }

                // withTimeout throws TimeoutCancellationException after 30 seconds. It is an
                // Exception, so the catch below logs it.
                withTimeout(30000L) {
                    RecentAppsSuggestionsTask(this@LauncherViewModel, apps, context).runSuspend()
                }

                val duration = System.currentTimeMillis() - startTime
                logDebug(this, "App binding completed in ${duration}ms for ${apps.size} apps")

            } catch (e: Exception) {
                logError(this, "Error binding applications $e")
            }
        }
    }

    /**
     * Launches on io, and refreshAllWidgetsWithDelays then starts its own coroutine on
     * Dispatchers.IO.
     */
    fun loadAppData(context: Context){
        viewModelScope.launch(io) {
            refreshAllWidgetsWithDelays(context)
        }
    }

    fun refreshWeather(context: Context){
        viewModelScope.launch(io) {
            updateWeatherSnapshot(context)
        }
    }

    fun refreshIfStale(context: Context) {
        // With mLastEmpty at 0 the first call always refreshes. After that, a refresh needs a gap
        // longer than twice RefreshPolicy.interval() since the previous call, so frequent calls
        // never trigger one.
        if (System.currentTimeMillis() - mLastEmpty > RefreshPolicy.interval() * 2) {
            refreshAppGroups(context)
        }
        mLastEmpty = System.currentTimeMillis()
    }

    /**
     * Replaces both lists with the component strings. These are plain ArrayLists with no locking.
     */
    fun updateLockedHidden(lock: List<AppLibraryModel>, hide: List<AppLibraryModel>){
        lockedPackages.clear()
        lockedPackages.addAll(lock.map { it.component })
        hiddenPackages.clear()
        hiddenPackages.addAll(hide.map { it.component })
    }

    fun hideApp(context: Context,component: String,packageName: String,secureMode: Int,rebuildGroups: Boolean = true) {
        viewModelScope.launch(io){
            // Stores the component under the hidden group key with its package and secure mode.
            // The next buildAppGroups moves it into the hidden category.
            appSecureRepo.insert(AppLibraryModel(component, hideGroup, 0L,packageName,secureMode))
            // Passing rebuildGroups = false lets callers insert several hidden entries and rebuild
            // groups once at the end.
            if(rebuildGroups)buildAppGroups(context)
        }
    }

    /**
     * Despite the name, this only refreshes battery widgets, on the main dispatcher.
     */
    private fun refreshAppGroups(context: Context) {
        viewModelScope.launch(io) {
            refreshBatteryWidgetsWithDelays(context)
        }
    }

    fun refreshHiddenApps(){
        viewModelScope.launch(io) {
            mutex.withLock {
                // Returning from launch inside withLock still releases the mutex. Nothing is
                // posted before the first full build has set a value.
                val currentData = resultLiveData.value ?: return@launch
                val updatedCategories = currentData.categoryModels.map { category ->
                    if (category.key == hideGroup) {
                        // Changes the flag on the existing category objects, which the current
                        // model also holds.
                        category.hidden = AppCategories.isEnabled()
                    }
                    category
                }

                resultLiveData.postValue(
                    AllAppsModel(
                        apps = currentData.apps,
                        startApps = currentData.startApps,
                        recentApps = currentData.recentApps,
                        categoryModels = updatedCategories,
                        componentNames = currentData.componentNames,
                        groupBy = hideGroup,
                        sortBy = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    fun updateAppOrder(
        context: Context,
        order: Int
    ) {
        viewModelScope.launch(io) {
            // Stores the value under the CUSTOM_THEME_COLOR preference and emits it on recentFlow.
            emitRowCount(context, order)
        }
    }

    fun updateGroupOrder(
        context: Context,
        order: Int
    ) {
        viewModelScope.launch(io) {
            // Stores the value under the THEME_MODE preference and emits it on groupFlow.
            emitColumnCount(context, order)
        }
    }

    fun updateSortMode(context: Context, sortType: Int) {
        viewModelScope.launch(io) {
            // Stores the value as the icon size and emits it on suggestFlow.
            emitIconSize(context, sortType)
        }
    }

    fun setGroupingEnabled(context: Context, enable: Boolean) {
        viewModelScope.launch(io) {
            setLocked(context, enable)
        }
    }

    /**
     * Records cmID as the newest suggestion, prunes uninstalled ones, and pushes the updated list
     * to the suggestion widget and to resultLiveData.
     */
    fun updateSuggestions(context: Context, cmID: String) {
        viewModelScope.launch(io) {
            mutex.withLock {
                val suggestions = appNotSuggestRepo.getAll()
                // Runs before the exclusion check, so the enabled flag is set even when cmID is
                // excluded.
                AppCategories.setEnabled(true)
                val isExisting = suggestions.isNotEmpty() && suggestions.any { it.component == cmID }
                // A component listed in appNotSuggestRepo is never added as a suggestion.
                if (isExisting) return@launch
                // Sorted oldest first by SuggestionScoreComparator. The order only affects the
                // sequence in which uninstalled entries are deleted.
                val filteredApps = appSuggestionRepo.getAll().sortedWith(SuggestionScoreComparator())
                filteredApps.forEach {
                    val c = ComponentName.unflattenFromString(it.component)
                    val isInstalled = AppInstallChecker.isComponentInstalled(context, c)
                    if(!isInstalled){
                        appSuggestionRepo.delete(it.component)
                    }
                }

                // Stored with the current time, so TimeAddedComparator puts it first below.
                appSuggestionRepo.insert(AppLibraryModel(cmID, recentSuggestion, System.currentTimeMillis()))

                val list = appSuggestionRepo.getAll()
                val mlt = mutableListOf<AppInfo>()
                // Suggestions whose component is not in appList are skipped, so the widget and
                // model only show apps known to this ViewModel.
                list.forEach { suggestion ->
                    appList.firstOrNull { it.componentNameID == suggestion.component }?.let { AppInfo(it) }?.apply {
                        this.groupKey = suggestion.groupKey
                        this.timeAddOrOpen = suggestion.timeAddOrOpen
                        mlt.add(this)
                    }
                }
                // Newest first, because TimeAddedComparator compares b before a. Example: times
                // 300, 100 and 200 order as 300, 200, 100.
                val startList = mlt.sortedWith(TimeAddedComparator()).toMutableList()
                // The suggestion widget shows the first eight suggestions.
                if (startList.isNotEmpty()) {
                    AppSuggestionWidgetProvider.sendUpdate(context, ArrayList(startList.take(8).map { it.componentNameID }))
                }

                // The widget has already been updated when this returns early for a missing model.
                val currentData = resultLiveData.value ?: return@launch
                // Changes the suggestion category and the hidden flag on the existing objects in
                // place, then wraps them in a new model.
                val updatedCategories = currentData.categoryModels.map { category ->
                    when (category.key) {
                        recentSuggestion -> {
                            category.apps.clear()
                            category.apps.addAll(startList)
                        }
                        hideGroup -> category.hidden = AppCategories.isEnabled()
                    }
                    category
                }

                resultLiveData.postValue(
                    AllAppsModel(
                        apps = currentData.apps,
                        startApps = startList,
                        recentApps = currentData.recentApps,
                        categoryModels = updatedCategories,
                        componentNames = currentData.componentNames,
                        groupBy = recentSuggestion
                    )
                )

            }
        }
    }

    /**
     * Refreshes weather widgets, reusing the cached weather when the city is unknown or the cached
     * data is recent enough, and fetching a seven-day forecast otherwise.
     */
    fun updateWeatherSnapshot(context: Context) {
        // Delay the refresh by 400 ms
        Handler(Looper.getMainLooper()).postDelayed({
            // The delayed block runs on the main looper, so the work is moved onto Dispatchers.IO.
            viewModelScope.launch(Dispatchers.IO) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val weatherWidgetComponent =
                    ComponentName(context, WeatherWidgetProvider::class.java)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(weatherWidgetComponent)
                // Does nothing when no weather widget is placed, the device is offline, or fine
                // location permission is missing.
                if (appWidgetIds.isEmpty() || !NetworkUtil.isOnline(context) || !PermissionUtils.hasPermission(
                        context, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) return@launch

                val location = LocationUtils.getLastLocation(context)

                if (location == null) return@launch

                val latitude = location.latitude
                val longitude = location.longitude

                val getCityName = LocationUtils.getCityName(context, latitude, longitude)

                val citySnapshot = getCityName ?: ""

                // An unknown city or a fresh cached result for the same city reuses the cached weather
                val shouldFetch =
                    if (citySnapshot.isEmpty()) {
                        false
                    } else {
                        val oldCityName = readPreference(WeatherSettingsKeys.INSTANCE.cityGetWeather)
                        if (citySnapshot != oldCityName) {
                            true
                        } else {
                            val currentTime = System.currentTimeMillis()
                            val oldTime =
                                readPreference(WeatherSettingsKeys.INSTANCE.timeGetWeather) as Long
                            val newTime = currentTime.toLong()
                            (newTime - oldTime) >= 30 * TimeUtil.minuteMillis() || weatherEntity == null
                        }
                    }

                // Without a fetch, the cached entity only gets the current degree format before
                // the widgets are redrawn. With nothing cached, nothing is drawn.
                if (!shouldFetch) {
                    val weatherData = weatherEntity ?: return@launch
                    weatherData.degreeFormat = readPreference(DegreeFormatPrimary.INSTANCE.degreeFormat) as Int
                    WeatherWidgetProvider.refreshWidgets(context, weatherData)
                    return@launch
                }

                val weatherApiKey = remoteConfig.getString("weather_api_key").ifEmpty { "YOUR_WEATHER_API_KEY" }

                val weatherData = weatherRemoteRepo.fetchWeather(
                    key = weatherApiKey, latitude, longitude, days = 7
                )

                // A failed fetch leaves the stored time, city and cached entity unchanged.
                if (weatherData == null) return@launch

                val degreeFormatPrimary = readPreference(DegreeFormatPrimary.INSTANCE.degreeFormat) as Int
                // also changes the same object, so the JSON saved below already carries the degree
                // format.
                val updatedWeatherData = weatherData.also {
                    it.degreeFormat = degreeFormatPrimary
                }

                putPreference(WeatherSettingsKeys.INSTANCE.timeGetWeather, System.currentTimeMillis())
                putPreference(WeatherSettingsKeys.INSTANCE.dataGetWeather, Gson().toJson(weatherData))

                if (citySnapshot.isNotEmpty()) putPreference(
                    WeatherSettingsKeys.INSTANCE.cityGetWeather, citySnapshot
                )

                // Updated only after the preferences are saved, so the next call compares against
                // this fetch's city and time.
                this@LauncherViewModel.weatherEntity = weatherData

                WeatherWidgetProvider.refreshWidgets(context, weatherData)
            }
        }, 400)
    }

    /**
     * Runs on IO. The emit suspends until current groupFlow collectors have taken the value.
     */
    fun emitColumnCount(context: Context, columnCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        val launcherPrefs = LauncherPrefs.get(context)
        launcherPrefs.put(LauncherPrefs.THEME_MODE, columnCount)
        groupFlow.emit(columnCount)
    }

    fun emitRowCount(context: Context, rowCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        val launcherPrefs = LauncherPrefs.get(context)
        launcherPrefs.put(LauncherPrefs.CUSTOM_THEME_COLOR, rowCount)
        recentFlow.emit(rowCount)
    }

    fun emitIconSize(context: Context, iconSize: Int) = viewModelScope.launch(Dispatchers.IO) {
        val launcherPrefs = LauncherPrefs.get(context)
        launcherPrefs.put(LauncherPrefs.ICON_SIZE, iconSize)
        suggestFlow.emit(iconSize)
    }

    /**
     * The 20 ms delays spread the widget refreshes out instead of sending them all at once.
     */
    fun refreshAllWidgetsWithDelays(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        AppPreferences.instance.setShowReview(context)
        CalendarWidgetProvider.refresh(context)
        delay(20)
        AnalogClockWidgetProvider.refresh(context)
        delay(20)
        GalleryWidgetProvider.refresh(context)
        delay(20)
        WeatherWidgetProvider.refreshWidgets(context)
    }

    fun refreshBatteryWidgetsWithDelays(context: Context) = viewModelScope.launch(Dispatchers.Main) {
            BatteryWidgetProvider.refresh(context)
    }

    fun setLocked(context: Context, lock: Boolean) {
        // Uses viewModelScope's default main dispatcher. The replaying _lockFlow keeps the value
        // for later collectors.
        viewModelScope.launch {
            LauncherPrefs.get(context)
                .put(LauncherPrefs.DRAWER_LOCKED, lock)
            _lockFlow.emit(lock)
        }
    }

    /**
     * Sorts descending by timeAddOrOpen, so the newest comes first.
     */
    private class TimeAddedComparator : Comparator<AppInfo> {
        override fun compare(a: AppInfo, b: AppInfo): Int =
            compareValues(b.timeAddOrOpen, a.timeAddOrOpen)
    }

    /**
     * Sorts ascending by timeAddOrOpen, so the oldest comes first.
     */
    private class SuggestionScoreComparator : Comparator<AppLibraryModel> {
        override fun compare(a: AppLibraryModel, b: AppLibraryModel): Int =
            compareValues(a.timeAddOrOpen, b.timeAddOrOpen)
    }
}
