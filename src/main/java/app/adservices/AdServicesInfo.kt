package app.adservices

import android.os.Build
import android.os.ext.SdkExtensions

/**
 * The AdServices level that AdServicesLoader logs: the S extension version on Android 12 / 12L
 * (where AdServices ships as an extension), 0 on every other release.
 */
object AdServicesInfo {
    fun versionS(): Int =
        if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
        } else {
            0
        }
}
