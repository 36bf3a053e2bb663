package com.android.gui.ui.feature.settings.secure

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util2.showBiometricPrompt
import com.android.launcher3.Launcher
import com.android.launcher3.StringRes

class RequireSecureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBiometricPrompt(getString(StringRes.requireSecureTitle), "") {
            onSecureResult(this, it)
        }
    }

    companion object {
        private fun onSecureResult(
            context: RequireSecureActivity,
            result: Boolean
        ) {
            // A true result closes this screen and drops its task from recents; false opens the
            // launcher instead.
            if (result) {
                context.finishAndRemoveTask()
            } else {
                context.startActivity(Launcher.createIntent(context))
            }
        }
    }
}
