/*
 * Builds the app drawer list in a coroutine on ioDispatcher and publishes it through uiState.
 * loadApps reads group order, app-to-group mappings and an exclusion list from three repositories.
 * It turns each launchable activity into an item with its label, default icon, custom title and
 * icon, then assigns each item to a group. The emitted list holds a header and title-sorted items
 * for each non-empty group in ascending group order, then two footers. A call made while the state
 * is Loading does nothing.
 */
package app.drawer2

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Process
import app.analytics.AnalyticsViewModel
import app.categories.AppCategories
import com.android.launcher3.icons.LauncherIcons
import app.icon.IconCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.AppListEntry
import repository.AppLibraryRepository
import repository.GroupLibraryRepository
import repository.HistoryDao
import app.state.SingleLiveEvent
import app.state.UiState
import app.state.isLoading
import app.state.isSuccess

class AppDrawerViewModel(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    val appLibraryRepo: AppLibraryRepository,
    val groupLibraryRepo: GroupLibraryRepository,
    val appSecureRepo: HistoryDao
) : AnalyticsViewModel(context) {

    /**
     * Holds Loading while a build is in progress and Success with the finished entries afterward,
     * and loadApps reads it to decide whether to skip or to show loading.
     */
    val uiState = SingleLiveEvent<UiState<List<AppListEntry>>>()

    /**
     * Queried on first access and then reused, so every later loadApps call sees the same activity
     * list.
     */
    private val launcherActivities: List<LauncherActivityInfo> by lazy {
        queryLauncherActivities(context)
    }

    private fun queryLauncherActivities(context: Context): List<LauncherActivityInfo> {
        val manager = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        // A null package asks for the launchable activities of every package, for the current user
        // profile only.
        return manager.getActivityList(null, Process.myUserHandle())
    }

    fun loadApps(context: Context) {
        scope.launch(ioDispatcher) {
            // Avoid refresh twice
            if (uiState.value.isLoading()) return@launch

            // Show the loading state unless a successful result is already present
            if (!uiState.value.isSuccess()) {
                uiState.postValue(UiState.Loading)
                // Waits 250 ms after posting Loading before building; this is skipped when a
                // Success is already present, so a refresh replaces the old list without a loading
                // state.
                delay(250)
            }

            // Start to analyze data and emit entries
            val appLibraryEntries = mutableListOf<AppListEntry>()

            // Query all group and app library
            val groups = groupLibraryRepo.getAll().sortedWith { p1, p2 -> compareValues(p1.order, p2.order) }
            val appMappings = appLibraryRepo.getAll()
            val secures = appSecureRepo.getAll()

            // Construct group of app item model
            val iconFactory = LauncherIcons.obtain(context)
            val appDrawerItems = launcherActivities.mapNotNull { info ->
                val component = info.componentName.flattenToString()
                // Activities whose flattened component appears in the entries from appSecureRepo
                // are left out of the drawer.
                if (!secures.any { it.component == component }) {
                    val appName = info.label?.toString() ?: ""
                    val origDrawable = info.getIcon(context.resources.displayMetrics.densityDpi)
                    val iconDef = iconFactory.createBadgedIconBitmap(origDrawable).icon
                    val cusTitle = IconCache.getInstance(context).getTitle(component, appName)

                    // Use the icon pack's drawable if one exists, else the default icon
                    val icon = IconCache.getInstance(context).loadDrawable(context, component)?.let { drawable ->
                        iconFactory.createBadgedIconBitmap(drawable).icon
                    } ?: iconDef
                    AppListEntry.ItemEntry(info.componentName, appName, iconDef, cusTitle, icon)
                } else null
            }.apply {
                // Update group
                for (item in this) {
                    val appMapping = appMappings.firstOrNull { it.component == item.component.flattenToString() }
                    val groupKey = appMapping?.groupKey ?: ""
                    // Apps with no mapping, or mapped to an empty key, fall into OTHER_GROUP_KEY,
                    // so they appear only if groups contains that key.
                    item.groupKey = if (groupKey.isEmpty()) "OTHER_GROUP_KEY" else groupKey
                }
            }.groupBy { it.groupKey }

            // Construct group of data model
            for (group in groups) {
                // Groups are visited in the ascending order sorted above, so orders 3, 1, 2 give
                // headers for 1, 2, 3; an item whose groupKey matches no group is never emitted.
                val items = appDrawerItems[group.groupKey] ?: emptyList()
                if (items.isNotEmpty()) {
                    val headerTitle = AppCategories.getGroupTitle(context, group.groupKey)
                    appLibraryEntries.add(AppListEntry.HeaderEntry(headerTitle))
                    // isFirst is set on index 0 and isLast on the last index, so three items flag
                    // positions 0 and 2, and a single item gets both flags.
                    appLibraryEntries.addAll(items.sortedWith { p1, p2 -> compareValues(p1.cusTitle, p2.cusTitle) }.mapIndexed { index, itemEntry ->
                        itemEntry.apply { isFirst = index == 0; isLast = index == items.size - 1 }
                    })
                }
            }

            // Two footer entries close the list
            appLibraryEntries.add(AppListEntry.FooterEntry)
            appLibraryEntries.add(AppListEntry.FooterEntry)
            // Publishes the whole list in one Success value, replacing any Loading or earlier
            // Success value.
            uiState.postValue(UiState.Success(appLibraryEntries))
        }
    }
}
