/*
 * Orders apps by title, uppercased with Locale.ROOT so that letter case doesn't affect the order,
 * e.g. "apple" sorts before "Banana".
 */
package launcher

import com.android.launcher3.model.data.AppInfo
import java.util.Locale

class TitleComparator : Comparator<AppInfo> {
    override fun compare(o1: AppInfo, o2: AppInfo): Int {
        val s1 = o1.title.toString().uppercase(Locale.ROOT)
        val s2 = o2.title.toString().uppercase(Locale.ROOT)
        return compareValues(s1, s2)
    }
}
