/*
 * Builds the intents and runs the checks for the special accesses a launcher-style app relies on:
 * the home role, usage access, notification listener access, runtime permissions and the screen
 * lock. Each check reads AppOps, RoleManager, secure settings or the permission state every time
 * it is called. The openers either hand Settings intents to startActivitySafely or return them to
 * the caller. PermissionUtils groups these behind one object.
 */
package app.util2

import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat

fun Context.createNotificationListenerIntent(
    className: String
): Intent {
    // Both the top-level extra and the Bundle carry package/class, for example
    // "<package>/app.Listener" for className app.Listener, so a Settings screen that reads either
    // key can point at this listener's entry.
    return Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).apply {
        putExtra(
            ":settings:fragment_args_key",
            "$packageName/$className"
        )
        putExtra(
            ":settings:show_fragment_args",
            Bundle().apply {
                putString(
                    ":settings:fragment_args_key",
                    "$packageName/$className"
                )
            }
        )
    }
}

fun Context.createHomeRoleIntent(): Intent {
    // RoleManager needs API 29, and if the service is missing, !! throws NullPointerException; the
    // returned intent is meant for startActivityForResult.
    return getSystemService(RoleManager::class.java)!!.createRequestRoleIntent(
        RoleManager.ROLE_HOME
    )
}

fun Context.isUsageAccessGranted(): Boolean {
    val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // Only MODE_ALLOWED counts; MODE_DEFAULT, which defers to the permission state, gives false.
    val mode = appOps.checkOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS,
        Process.myUid(), packageName
    )
    return mode == AppOpsManager.MODE_ALLOWED
}

fun Context.isPermissionGranted(
    permission: String
): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.isDefaultHomeApp(): Boolean {
    val roleManager = getSystemService(RoleManager::class.java)
    // A missing RoleManager gives false instead of throwing.
    return roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_HOME)
}

fun Context.isNotificationListenerEnabled(): Boolean {
    val packageName = packageName
    // The setting is a colon-separated list of flattened component names; a null or empty value
    // gives false.
    val flat = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
    if (!TextUtils.isEmpty(flat)) {
        val names = flat!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (name in names) {
            // Entries that cannot be parsed are skipped, and a match on the package alone is
            // enough, so any listener service of this app counts.
            val cn = ComponentName.unflattenFromString(name)
            if (cn != null) {
                if (TextUtils.equals(packageName, cn.packageName)) {
                    return true
                }
            }
        }
    }
    return false
}

fun Context.openUsageAccessSettings() {
    // The package URI asks Settings to open this app's entry where that is supported.
    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
        setData(Uri.parse("package:$packageName"))
    }
    startActivitySafely(intent)
}

object PermissionUtils {
    fun hasPermission(context: Context, permission: String) = context.isPermissionGranted(permission)

    /** The access the launcher's set-up asks for first (SetupSecureDialog's hasLock): a screen lock. */
    fun hasPermission(context: Context) = BuildUtil.isScreenLockSet(context)

    fun isDefaultLauncher(context: Context) = context.isDefaultHomeApp()

    fun defaultHomeIntent(context: Context) = context.createHomeRoleIntent()

    fun isUsageAccessGranted(context: Context) = context.isUsageAccessGranted()

    fun openUsageAccessSettings(context: Context) = context.openUsageAccessSettings()

    /**
     * Opens the device encryption screen; where the system has none, the security settings.
     */
    fun openEncryptionSettings(context: Context) {
        val encryption = Intent(DevicePolicyManager.ACTION_START_ENCRYPTION)
        // resolveActivity returns null when no screen handles the encryption action, and in that
        // case the security settings are opened instead.
        val intent = if (encryption.resolveActivity(context.packageManager) != null) encryption
            else Intent(Settings.ACTION_SECURITY_SETTINGS)
        context.startActivitySafely(intent)
    }
}
