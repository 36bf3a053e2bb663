/*
 * Answers questions about installed packages and opens an app's system details screen, using
 * PackageManager, LauncherApps and Settings intents. The lookups catch NameNotFoundException and
 * turn a missing package into false rather than an error. AppInstallChecker forwards each call to
 * the matching Context extension.
 */
package app.util2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.widget.Toast

/**
 * Lists the package's launchable activities for the current user profile; a null result from
 * LauncherApps becomes an empty list.
 */
fun Context.getLauncherActivities(packageName: String): List<LauncherActivityInfo> {
    return (getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps)
        .getActivityList(packageName, Process.myUserHandle())
        .orEmpty()
}

/**
 * A null name gives false without any lookup; only the component's package is checked, not its
 * class.
 */
fun Context.isPackageInstalled(name: ComponentName?): Boolean {
    return name != null && try {
        packageManager.getApplicationInfo(name.packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.isSystemApp(packageName: String): Boolean {
    try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        // Either flag counts, so a preinstalled app that was later updated also counts as a system
        // app.
        if ((applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
            return true
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // Package not installed: not a system app
    }
    return false
}

/**
 * Defaults to this app's own package; NO_HISTORY keeps the details screen out of the back stack,
 * and any exception shows a short toast and returns false.
 */
fun Context.openAppDetails(
    pkName: String = packageName
): Boolean {
    return try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.data = Uri.parse("package:$pkName")
        startActivity(intent)
        true
    } catch (e: Exception) {
        Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show()
        false
    }
}

object AppInstallChecker {
    fun isComponentInstalled(context: Context, name: ComponentName?) = context.isPackageInstalled(name)

    fun isSystemApp(context: Context, packageName: String) = context.isSystemApp(packageName)

    fun openAppSettings(context: Context) = context.openAppDetails()

    fun queryActivities(context: Context, packageName: String) = context.getLauncherActivities(packageName)
}
