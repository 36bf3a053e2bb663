/*
 * Orders apps by timeAddOrOpen in descending order, so the latest time comes first.
 */
package launcher

import com.android.launcher3.model.data.AppInfo

class RecentTimeComparator : Comparator<AppInfo> {
    override fun compare(o1: AppInfo, o2: AppInfo): Int {
        return compareValues(o2.timeAddOrOpen, o1.timeAddOrOpen)
    }
}
