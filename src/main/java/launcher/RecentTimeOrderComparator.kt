/*
 * Sorts apps by descending timeAddOrOpen, so a larger value, e.g. 200, comes before 100.
 */
package launcher

import com.android.launcher3.model.data.AppInfo

class RecentTimeOrderComparator : Comparator<AppInfo> {
    override fun compare(o1: AppInfo, o2: AppInfo): Int {
        return compareValues(o2.timeAddOrOpen, o1.timeAddOrOpen)
    }
}
