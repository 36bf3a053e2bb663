/*
 * Holds device and SDK checks used to choose code paths: Android version gates, a Xiaomi
 * manufacturer test, whether a screen lock is set and whether biometric or credential
 * authentication is available. The top-level properties read Build or system services on every
 * access, and BuildUtil mostly forwards to them. isDebug always returns false.
 */
package app.util2

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.biometric.BiometricManager
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Copies element references into a new ArrayList that is sized up front, so the add loop never has
 * to grow it; the items themselves are shared, not copied.
 */
fun <T> List<T>.copyToArrayList(): ArrayList<T> {
    val copy = ArrayList<T>(this.size)
    for (item in this) {
        copy.add(item)
    }
    return copy
}

fun isAlwaysEnabled(): Boolean {
    return true
}

val isDisabledFeature = false

/**
 * Lowercasing with Locale.ROOT keeps the match independent of letter case and of the device
 * language.
 */
val isXiaomiDevice: Boolean get() {
    return Build.MANUFACTURER.lowercase(Locale.ROOT) == "xiaomi"
}

val isAndroid13OrLater: Boolean
    /**
     * The annotation lets lint treat code guarded by this check as safe for API 33 calls.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
    get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

val isAndroid12OrLater: Boolean
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
    get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

val isAndroid11OrLater: Boolean
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.R)
    get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

/**
 * True when a PIN, pattern or password protects the device.
 */
val Context.isDeviceSecure2: Boolean get() {
    val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    return keyguardManager.isDeviceSecure
}

private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

object BuildUtil {
    // This build has no debug variant.
    fun isDebug() = false

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
    fun isAndroid10OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAndroid11OrLater() = isAndroid11OrLater

    fun isAndroid12OrLater() = isAndroid12OrLater

    // MIUI needs its own permission to start activities from the background.
    fun isXiaomiDevice() = isXiaomiDevice

    fun isScreenLockSet(context: Context) = context.isDeviceSecure2

    // Android 10 restricts starting activities from the background, which the extra access is for.
    fun isNewerSdk() = isAndroid10OrLater()

    /**
     * Whether the prompt of showBiometricPrompt can be shown: the same authenticators it asks for.
     */
    fun canAuthenticate(context: Context): Boolean {
        // Combining BIOMETRIC_STRONG with DEVICE_CREDENTIAL is not supported before API 30, so
        // older versions ask only for strong biometrics.
        val authenticators = if (isAndroid11OrLater) {
            BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        } else {
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        }
        // Any other status, such as no hardware or nothing enrolled, gives false.
        return BiometricManager.from(context).canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS
    }
}
