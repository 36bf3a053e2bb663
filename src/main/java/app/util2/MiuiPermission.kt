/*
 * Checks and edits a MIUI-specific permission that governs starting activities from the
 * background. The check reads an AppOps operation through reflection, and the editor opens the
 * MIUI security center's permission screen for this package.
 */
package app.util2

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * checkOpNoThrow is looked up by reflection with the signature (int, int, String); if anything
 * throws, such as the method or operation being absent, the exception is logged and the function
 * returns true.
 */
fun Context.isBackgroundStartAllowed(): Boolean {
    try {
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Hidden AppOps operation, queried through reflection
        val op = 10021
        val method = AppOpsManager::class.java.getMethod(
            "checkOpNoThrow",
            Int::class.java,
            Int::class.java,
            String::class.java
        )
        val result = method.invoke(appOps, op, Process.myUid(), packageName) as Int
        return result == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        logDebug(this, "isBackgroundStartActivityPermissionGranted ex: $e")
    }
    return true
}
fun Context.openMiuiPermissionEditor() {
    // The explicit component is tried first; if starting it throws, the same action is sent
    // without a component through startActivitySafely.
    try {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: Exception) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.putExtra("extra_pkgname", packageName)
        startActivitySafely(intent)
    }
}
