/*
 * Builds a sectioned list of the current user's launchable activities for the UI. `refresh` and
 * `dismissItem` both run on the injected `io` dispatcher and end in `loadSuggestions`, which posts
 * `Loading` and then `Success` to `state`. Activities whose flattened component string is stored
 * in `appNotSuggestRepo` get `secureMode` 1 and are listed under their own header, above all other
 * apps.
 */
package app.suggest.apps

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Process
import app.analytics.AnalyticsViewModel
import repository.CategoryDao
import repository.WidgetDao
import app.icon.IconCache
import app.model.AppLibraryModel
import app.model.AppListEntry
import app.model.AppListEntry.FooterEntry
import app.model.AppListEntry.HeaderEntry
import app.state.SingleLiveEvent
import app.state.UiState
import app.state.isLoading
import app.state.isSuccess
import com.android.launcher3.R
import com.android.launcher3.icons.LauncherIcons
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppSuggestionsModel @AssistedInject constructor(
    @ApplicationContext context: Context,
    @Assisted private val io: CoroutineDispatcher,
    private val appNotSuggestRepo: WidgetDao,
    private val appSuggestionRepo: CategoryDao
) : AnalyticsViewModel(context) {

    val state = SingleLiveEvent<UiState<List<AppListEntry>>>()
    /**
     * Queried once, on first use, for the life of this model, so apps installed after that do not
     * appear.
     */
    private val installedActivities: List<LauncherActivityInfo> by lazy { queryLauncherActivities(context) }

    fun refresh(context: Context) {
        scope.launch(io) {
            loadSuggestions(context)
        }
    }

    fun dismissItem(context: Context, item: AppListEntry.ItemEntry) {
        scope.launch(io) {
            val component = item.component.flattenToString()
            // A marked item is unmarked by removing its component from both repositories; an
            // unmarked one is stored with an empty string and 0L, which marks it on the next load.
            if (item.secureMode > 0) {
                appSuggestionRepo.delete(component)
                appNotSuggestRepo.remove(component)
            } else {
                appNotSuggestRepo.insert(AppLibraryModel(component, "", 0L))
            }
            loadSuggestions(context)
        }
    }

    private suspend fun loadSuggestions(context: Context) {
        // Skips while a load is in progress, and keeps an earlier `Success` list on screen instead
        // of posting `Loading`.
        if (state.value.isLoading()) return
        if (!state.value.isSuccess()) state.postValue(UiState.Loading)
        val iconFactory = LauncherIcons.obtain(context)
        val dismissedApps = appNotSuggestRepo.getAll()
        // Each entry keeps its default title and badged icon. The custom title and icon come from
        // `IconCache`, with the badged default icon used when no custom drawable is returned.
        val entries = installedActivities.map {
            val key = it.componentName.flattenToString()
            val title = it.label?.toString().orEmpty()
            val iconSource = it.getIcon(context.resources.displayMetrics.densityDpi)
            val icon = iconFactory.createBadgedIconBitmap(iconSource).icon
            val cusTitle = IconCache.getInstance(context).getTitle(key, title)
            val cusDrawable = IconCache.getInstance(context).loadDrawable(context, key)
            val cusIcon = cusDrawable?.let { drawable ->
                iconFactory.createBadgedIconBitmap(drawable).icon
            } ?: icon
            AppListEntry.ItemEntry(
                component = it.componentName,
                defaultTitle = title,
                defaultIcon = icon,
                cusTitle = cusTitle,
                cusIcon = cusIcon
            ).apply {
                // Scans every stored record for each activity, so the cost grows with installed
                // apps times stored records.
                if (dismissedApps.firstOrNull { app -> app.component ==  it.componentName.flattenToString()} != null) {
                    secureMode = 1
                }
            }
        }

        val result = mutableListOf<AppListEntry>()
        // Example: with three activities and one of them stored, the result is a header, one item
        // flagged both first and last, a second header, two items, and two footers.
        val entryMap = entries.groupBy { it.secureMode }
        val suggestedApps = entryMap[1] ?: listOf()

        if (suggestedApps.isNotEmpty()) {
            val defaultBehavior = context.getString(R.string.secure_muted)
            result.add(HeaderEntry(defaultBehavior))
            suggestedApps.sortedWith(ItemTitleComparator())
                .forEachIndexed { index, item ->
                    item.isFirst = index == 0
                    item.isLast = index == suggestedApps.size - 1
                    result.add(item)
                }
        }
        val allApps = entryMap[0] ?: listOf()
        val manuallyDismissed = context.getString(R.string.manually_dismissed)
        result.add(HeaderEntry(manuallyDismissed))
        allApps.sortedWith(ItemSortComparator())
            .forEachIndexed { index, item ->
                item.isFirst = index == 0
                item.isLast = index == allApps.size - 1
                result.add(item)
            }

        result.add(FooterEntry)
        result.add(FooterEntry)

        // Delays the post by 200 ms after the list is built.
        delay(200)
        state.postValue(UiState.Success(result))
    }

    companion object {
        private fun queryLauncherActivities(context: Context):
                List<LauncherActivityInfo> {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE)
                    as LauncherApps
            val user = Process.myUserHandle()
            // A null package asks for the launcher activities of every package for this user.
            return launcherApps.getActivityList(null, user)
        }
    }

    /**
     * Orders by custom title using natural, case-sensitive `String` order.
     */
    class ItemTitleComparator: Comparator<AppListEntry.ItemEntry> {
        override fun compare(a: AppListEntry.ItemEntry, b: AppListEntry.ItemEntry): Int {
            return compareValues(a.cusTitle, b.cusTitle)
        }

    }

    /**
     * Compares exactly as `ItemTitleComparator` does.
     */
    class ItemSortComparator: Comparator<AppListEntry.ItemEntry> {
        override fun compare(a: AppListEntry.ItemEntry, b: AppListEntry.ItemEntry): Int {
            return compareValues(a.cusTitle, b.cusTitle)
        }
    }
}
