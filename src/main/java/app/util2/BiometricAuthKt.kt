/*
 * Shows a system biometric prompt on a fragment activity and reduces its outcome to one boolean
 * callback, run on the main thread.
 */
package app.util2

import android.os.Build
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import res.Strings

fun FragmentActivity.showBiometricPrompt(title: String, message: String, onAuthComplete: (Boolean) -> kotlin.Unit) {
    BiometricPrompt(this, ContextCompat.getMainExecutor(this), object : BiometricPrompt.AuthenticationCallback() {
        // Errors, including user cancel, and each rejected attempt report false; a rejected
        // attempt keeps the prompt open, so false can come before a later true.
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) { onAuthComplete(false) }
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) { onAuthComplete(true) }
        override fun onAuthenticationFailed() { onAuthComplete(false) }
    }).authenticate(BiometricPrompt.PromptInfo.Builder().setTitle(title).setDescription(message)
        .also { if (Build.VERSION.SDK_INT >= 30) it.setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                else it.setNegativeButtonText(getString(Strings.biometricCancel))
        }.build())
}
