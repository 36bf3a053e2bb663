package util

import android.content.Context
import app.util2.BuildUtil
import app.util2.PermissionUtils

/** The extra access the launcher's set-up asks for: usage access, on Xiaomi only. */
object AdditionalPermissionUtils {
    fun isGranted(context: Context) = !BuildUtil.isXiaomiDevice() || PermissionUtils.isUsageAccessGranted(context)
}
