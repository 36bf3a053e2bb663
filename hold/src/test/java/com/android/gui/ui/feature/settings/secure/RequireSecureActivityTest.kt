package com.android.gui.ui.feature.settings.secure

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequireSecureActivityTest {

    @Test
    fun aLockedAppAsksForTheLockFirst() {
        val activity = Robolectric.buildActivity(RequireSecureActivity::class.java).setup().get()
        // BiometricPrompt shows itself as this fragment over the gate.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment"))
    }
}
