/*
 * Builds the hidden apps list from the stored secure modes and the launcher's activities, and
 * signals when those modes change. loadHiddenApps runs on io: it keeps the components stored with
 * mode 1, matches them to this user's launchable activities by flattened component name, sorts
 * them by display title and marks the first and last items. It then posts a header followed by
 * those items. The init coroutine posts a refresh for each change to the stored records after the
 * first read, so the screen can call loadHiddenApps again.
 */
package hidden

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import androidx.lifecycle.LiveData
import app.analytics.AnalyticsViewModel
import app.icon.IconCache
import app.model.AppListEntry
import app.state.SingleLiveEvent
import app.state.UiState
import com.android.launcher3.StringRes
import com.android.launcher3.icons.LauncherIcons
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import repository.HistoryDao

/**
 * The hidden apps screen's model: the installed apps whose stored secure mode is 1 (hidden), under
 * one header. [getRefreshEvent] fires when the stored modes change after the first read.
 */
class HiddenAppListViewModel(
    context: Context,
    private val io: CoroutineDispatcher,
    private val appSecureRepo: HistoryDao,
) : AnalyticsViewModel(context) {

    private val hiddenApps = SingleLiveEvent<UiState<List<AppListEntry>>>()
    private val refreshEvent = SingleLiveEvent<Boolean>()

    init {
        scope.launch(io) {
            // drop(1) skips the first emission, so a refresh is posted only when the records
            // change after it.
            appSecureRepo.observeAll().drop(1).collect { refreshEvent.postValue(true) }
        }
    }

    fun getHiddenApps(): LiveData<UiState<List<AppListEntry>>> = hiddenApps

    fun getRefreshEvent(): LiveData<Boolean> = refreshEvent

    fun loadHiddenApps(context: Context) {
        scope.launch(io) {
            // Loading is posted only when no list is shown yet, so a reload keeps the old list on
            // screen until the new one arrives.
            if (hiddenApps.value !is UiState.Success) hiddenApps.postValue(UiState.Loading)
            val hidden = appSecureRepo.getAll().filter { it.secureMode == 1 }.map { it.component }.toSet()
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val iconFactory = LauncherIcons.obtain(context)
            // A null package lists every launchable activity for the current user only. The filter
            // compares flattened names, so stored components must use that same form.
            val items = launcherApps.getActivityList(null, Process.myUserHandle())
                .filter { it.componentName.flattenToString() in hidden }
                .map {
                    val key = it.componentName.flattenToString()
                    val title = it.label?.toString().orEmpty()
                    val icon = iconFactory.createBadgedIconBitmap(
                        it.getIcon(context.resources.displayMetrics.densityDpi)
                    ).icon
                    // A custom icon or title from IconCache takes the place of the app's own.
                    val cusIcon = IconCache.getInstance(context).loadDrawable(context, key)
                        ?.let { d -> iconFactory.createBadgedIconBitmap(d).icon } ?: icon
                    AppListEntry.ItemEntry(
                        it.componentName, title, icon,
                        IconCache.getInstance(context).getTitle(key, title), cusIcon, secureMode = 1
                    )
                }
                .sortedBy { it.cusTitle }
            // With three items, index 0 gets isFirst and index 2 gets isLast. A single item gets
            // both flags.
            items.forEachIndexed { i, item ->
                item.isFirst = i == 0
                item.isLast = i == items.size - 1
            }
            val list = ArrayList<AppListEntry>()
            // The header is added even when no app is hidden.
            list.add(AppListEntry.HeaderEntry(context.getString(StringRes.hiddenAppsTitle)))
            list.addAll(items)
            hiddenApps.postValue(UiState.Success(list))
        }
    }
}
