/*
 * Groups the full, start and recent app lists, the category models and a component-name set into
 * one value; groupBy defaults to empty and sortBy to zero.
 */
package app.model

import android.content.ComponentName
import com.android.launcher3.model.data.AppInfo
import java.util.HashSet

data class AllAppsModel(
    val apps: List<AppInfo>,
    val startApps: List<AppInfo>,
    val recentApps: List<AppInfo>,
    val categoryModels: List<AppCategoryDetailModel>,
    val componentNames: HashSet<ComponentName>,
    val groupBy: String = "",
    val sortBy: Long = 0
)
