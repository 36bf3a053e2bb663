/*
 * Returns the installed-application list, reusing the last successful PackageManager query for up
 * to one minute before querying again.
 */
package app.categories

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

internal object InstalledAppsCache {
    @Volatile private var cachedApps: List<ApplicationInfo>? = null
    @Volatile private var cacheTimeMillis: Long = 0L

     fun getInstalledAppsCached(pm: PackageManager): List<ApplicationInfo> {
        val now = System.currentTimeMillis()
        val cached = cachedApps
        if (cached != null && now - cacheTimeMillis < 60_000) {
            return cached
        }
        return try {
            val apps = pm.getInstalledApplications(0)
            cachedApps = apps
            cacheTimeMillis = now
            apps
        } catch (e: Exception) {
            // A failed query yields an empty list without touching the cache, so the next call
            // queries again.
            emptyList()
        }
    }
}
