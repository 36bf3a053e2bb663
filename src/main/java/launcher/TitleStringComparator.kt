/*
 * Orders apps by their exact title text, so uppercase letters sort before lowercase ones.
 */
package launcher

import com.android.launcher3.model.data.AppInfo

class TitleStringComparator : Comparator<AppInfo> {
    override fun compare(o1: AppInfo, o2: AppInfo): Int {
        return compareValues(o1.title.toString(), o2.title.toString())
    }
}
