/*
 * Wraps system services and content resolver calls and turns failures into fallbacks: a country
 * code from the network with the locale as backup, activity launches that swallow errors, and
 * image loads that give null.
 */
package app.util2

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Process
import android.telephony.TelephonyManager
import java.util.Locale
import res.Strings

fun Context.getNotificationManager() = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
fun Context.getTelephonyManager() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
fun Context.getCountryCode(): String =
    try {
        // An empty networkCountryIso does not throw, so it is returned as is; only an exception
        // falls back to the locale's country.
        getTelephonyManager().networkCountryIso.lowercase()
    } catch (e: Exception) {
        Locale.getDefault().country.lowercase()
    }
/**
 * Lists launchable activities for the current user profile only; the null package selects all
 * packages.
 */
fun Context.getLauncherActivities(): List<LauncherActivityInfo> = (getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps).getActivityList(null, Process.myUserHandle())
/**
 * NEW_TASK lets a non-activity context start the home screen.
 */
fun Context.goToHomeScreen() { startActivity(Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); flags = Intent.FLAG_ACTIVITY_NEW_TASK }) }
inline fun Context.startActivitySafely(
    intent: Intent,
    showErrorScreen: Boolean = false,
) {
    try {
        // The flag is added to the caller's intent object itself, so it stays set after this call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) { if (showErrorScreen) showToast(Strings.activityNotFound) }
    catch (t: Exception) { logError(this, "launchActivity $t") }
}
fun Context.loadDrawableFromUri(uri: Uri): Drawable? {
    return try {
        // A null stream from the resolver and any exception both give null, and use closes the
        // stream either way.
        contentResolver.openInputStream(uri)?.use { inputStream ->
            Drawable.createFromStream(inputStream, uri.toString())
        }
    } catch (e: Exception) {
        null
    }
}
fun Context.loadBitmapFromUri(uri: Uri): Bitmap? {
    return try {
        contentResolver.openInputStream(uri)?.use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
        }
    } catch (e: Exception) {
        null
    }
}
