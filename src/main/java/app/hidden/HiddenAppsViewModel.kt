package app.hidden

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Process
import com.android.launcher3.StringRes
import com.android.launcher3.icons.LauncherIcons
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.icon.IconCache
import app.analytics.AnalyticsViewModel
import app.state.SingleLiveEvent
import app.state.UiState
import app.state.isLoading
import app.state.isSuccess
import app.model.AppLibraryModel
import app.model.AppListEntry
import app.model.AppListEntry.FooterEntry
import app.model.AppListEntry.HeaderEntry
import app.model.AppListEntry.ItemEntry
import repository.HistoryDao

/**
 * Manages hidden apps.
 */
class HiddenAppsViewModel(context: Context, private val io: CoroutineDispatcher, private val appSecureRepo: HistoryDao)
    : AnalyticsViewModel(context) {

    /**
     * Contains the result of hiding an app.
     */
    val hideResult: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * List of launcher activities, obtained once per model instantiation.
     */
    @get:JvmName("launcherActivitiesValue")
    private val launcherActivities: List<LauncherActivityInfo> by lazy {
        // Queried once on first access; apps installed or removed later show up only in a new view
        // model instance.
        return@lazy queryLauncherActivities(context)
    }

    /**
     * State of the grouped app list.
     */
    val appListState: SingleLiveEvent<UiState<List<AppListEntry>>> = SingleLiveEvent()

    /**
     * @return List of launcher activities used to build app lists.
     */
    private fun getLauncherActivities(): List<LauncherActivityInfo> {
        return launcherActivities
    }



    /**
     * Saves an app's secure mode.
     *
     * @param context Current context.
     * @param appInfo App with its new secure mode.
     */
    fun updateSecureMode(context: Context, appInfo: ItemEntry) {
        scope.launch(io) {
            // The row is saved before the rebuild so that the reloaded list already places the app
            // by its new secureMode.
            appSecureRepo.insert(AppLibraryModel(
                    appInfo.component.flattenToString(),
                    "APP_HIDDEN_55555",
                    0,
                    appInfo.component.packageName,
                    appInfo.secureMode)
            )
            // Reload list
            buildAppList(context)
            // Posted even when the rebuild was skipped because another build was still loading.
            hideResult.postValue(true)
        }
    }

    /**
     * Loads app list from list of installed apps and saved values.
     *
     * @param context Current context.
     */
    private suspend fun buildAppList(context: Context) {
        // An already loaded list stays visible during a rebuild; Loading is posted only when
        // nothing has loaded yet.
        if (appListState.value.isLoading()) {
            // Already in progress
            return
        } else if (!appListState.value.isSuccess()) {
            // Not already loaded; set progress state
            appListState.postValue(UiState.Loading)
        }
        val iconFactory = LauncherIcons.obtain(context)
        val savedSecureMode = appSecureRepo.getAll()
        val items = getLauncherActivities().map { item ->
            // Transform to an ItemEntry
            val key = item.componentName.flattenToString()
            val defaultTitle = item.label?.toString() ?: ""
            val defaultIcon = iconFactory.createBadgedIconBitmap(item.getIcon(context.resources.displayMetrics.densityDpi)).icon
            val cusTitle = IconCache.getInstance(context).getTitle(key, defaultTitle)
            val drawable = IconCache.getInstance(context).loadDrawable(context, key)
            val cusIcon = drawable?.let { iconFactory.createBadgedIconBitmap(it).icon } ?: defaultIcon
            val component = item.componentName
            // Throws NullPointerException if an icon or title comes back null, which fails the
            // whole build.
            val itemEntry = ItemEntry(component, defaultTitle, defaultIcon, cusTitle!!, cusIcon)
            // Activities with no saved row keep ItemEntry's default secureMode.
            savedSecureMode.firstOrNull { o -> o.component == item.componentName.flattenToString() }
                ?.let { itemEntry.secureMode = it.secureMode }
            return@map itemEntry
        }
        val appArray = ArrayList<AppListEntry>()
        // Only modes 0, 1 and 2 are shown; entries with any other secureMode appear in no section.
        val groups = items.groupBy { obj -> obj.secureMode }  // { 0=[], 1=[], 2=[] }
        // The apps header is always added, even with no apps; the secure and hidden sections
        // appear only when non-empty.
        val appsList = groups[0] ?: emptyList()
        val secureList = groups[2] ?: emptyList()
        val hiddenList = groups[1] ?: emptyList()
        // 1. Secure
        if (secureList.isNotEmpty()) {
            // Header
            appArray.add(HeaderEntry(context.getString(StringRes.secureAppsTitle)))
            // Items
            secureList.sortedWith(ComponentNameComparator()).forEachIndexed { i, item ->
                item.isFirst = i == 0
                // Marks section edges: with 3 items, index 0 is first and index 2 is last; a
                // single item is both.
                item.isLast = i == secureList.size-1
                appArray.add(item)
            }
        }
        // 2. Hidden
        if (hiddenList.isNotEmpty()) {
            // Header
            appArray.add(HeaderEntry(context.getString(StringRes.hiddenAppsTitle)))
            // Items
            hiddenList.sortedWith(AppLabelComparator()).forEachIndexed { i, item ->
                item.isFirst = i == 0
                item.isLast = i == hiddenList.size-1
                appArray.add(item)
            }
        }
        // 3. Apps
        run {
            // Header
            appArray.add(HeaderEntry(context.getString(StringRes.appsTitle)))
            // Items
            appsList.sortedWith(AppTitleComparator()).forEachIndexed { i, item ->
                item.isFirst = i == 0
                item.isLast = i == appsList.size-1
                appArray.add(item)
            }
        }
        // Footer (to add overscroll room)
        appArray.add(FooterEntry)
        // Two footers, so the list always ends with two non-item entries.
        appArray.add(FooterEntry)
        // Set list in LiveData
        delay(200)
        appListState.postValue(UiState.Success(appArray))
    }

    /**
     * Loads the app list on the IO dispatcher.
     *
     * @param context Current context.
     */
    fun loadApps(context: Context) {
        scope.launch(io) {
            buildAppList(context)
        }
    }

    /**
     * Provides comparison support for an ItemEntry object.
     */
    class ComponentNameComparator : Comparator<ItemEntry> {
        override fun compare(o1: ItemEntry, o2: ItemEntry): Int {
            // Orders by the string form of cusTitle, so titles compare as plain text.
            return compareValues(o1.cusTitle.toString(), o2.cusTitle.toString())
        }
    }

    /**
     * Provides comparison support for an ItemEntry object.
     */
    class AppLabelComparator : Comparator<ItemEntry> {
        override fun compare(a: ItemEntry, b: ItemEntry): Int {
            // compareValues orders a null title before any other.
            return compareValues(a.cusTitle, b.cusTitle)
        }
    }

    /**
     * Provides comparison support for an ItemEntry object.
     */
    class AppTitleComparator : Comparator<ItemEntry> {
        override fun compare(a: ItemEntry, b: ItemEntry): Int {
            return compareValues(a.cusTitle, b.cusTitle)
        }
    }

    companion object {

        /**
         * Queries and returns launcher activities.
         *
         * @param context Current context.
         * @return List of launcher activities used to build app lists.
         */
        private fun queryLauncherActivities(context: Context): List<LauncherActivityInfo> {
            // Lists launcher activities of every package, but only for the current user's profile.
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            return launcherApps.getActivityList(null, Process.myUserHandle())
        }
    }
}
