package appicon

import android.content.Context
import android.content.pm.LauncherActivityInfo
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsViewModel
import app.icon.IconCache
import app.model.AppListEntry
import app.util2.getLauncherActivities
import com.android.launcher3.icons.LauncherIcons
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.state.UiState
import repository.HistoryDao

/**
 * The app list of the app-icon settings screen: every launcher app with its custom title and icon,
 * under a header per first letter of the title. Hidden and locked apps are left out.
 */
class AppIconViewModel(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val appSecureRepo: HistoryDao
) : AnalyticsViewModel(context) {

    val uiState = MutableLiveData<UiState<List<AppListEntry>>>()

    fun load(context: Context) {
        scope.launch(ioDispatcher) {
            uiState.postValue(UiState.Loading)
            val secured = appSecureRepo.getAll().filter { it.secureMode != 0 }.map { it.component }.toSet()
            val iconFactory = LauncherIcons.obtain(context)
            val items = context.getLauncherActivities()
                .filter { it.componentName.flattenToString() !in secured }
                .map { toEntry(context, iconFactory, it) }
                .sortedBy { it.cusTitle.lowercase() }

            val entries = mutableListOf<AppListEntry>()
            for ((letter, group) in items.groupBy { it.cusTitle.take(1).uppercase() }) {
                entries.add(AppListEntry.HeaderEntry(letter))
                group.forEachIndexed { index, item ->
                    item.isFirst = index == 0
                    item.isLast = index == group.size - 1
                }
                entries.addAll(group)
            }
            entries.add(AppListEntry.FooterEntry)
            uiState.postValue(UiState.Success(entries))
        }
    }

    private fun toEntry(context: Context, iconFactory: LauncherIcons, info: LauncherActivityInfo): AppListEntry.ItemEntry {
        val key = info.componentName.flattenToString()
        val title = info.label?.toString().orEmpty()
        val defaultIcon = iconFactory.createBadgedIconBitmap(info.getIcon(context.resources.displayMetrics.densityDpi)).icon
        val cache = IconCache.getInstance(context)
        val icon = cache.loadDrawable(context, key)?.let { iconFactory.createBadgedIconBitmap(it).icon } ?: defaultIcon
        return AppListEntry.ItemEntry(info.componentName, title, defaultIcon, cache.getTitle(key, title), icon)
    }
}
