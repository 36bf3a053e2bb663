/*
 * A Robolectric test of PasscodeScreen in CHANGE_PASSCODE mode. It shows the screen in a themed
 * AppCompatActivity and clicks digits 1 to 6 twice. It then expects the result callback to have
 * fired exactly once, with true, and the passcode preference to read "123456".
 */
package com.brisalor.view.passcode

import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.preferences.AppPreferences
import app.preferences.readPreference
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PasscodeScreenTest {

    @Test
    fun aNewPasscodeEnteredTwiceIsSaved() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val results = mutableListOf<Boolean>()
        // Each value the screen passes to its callback is collected, so a second or a false report
        // would make the later assertEquals fail.
        val screen = PasscodeScreen(PasscodeScreen.PasscodeStatus.CHANGE_PASSCODE) { results += it }
        screen.show(activity.supportFragmentManager, "PasscodeScreen")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        val keys = listOf(R.id.digit_key_1, R.id.digit_key_2, R.id.digit_key_3, R.id.digit_key_4, R.id.digit_key_5, R.id.digit_key_6)
        // The first pass enters the new passcode and the second repeats it. Idling after each pass
        // lets whatever the screen posted run before the next digits are clicked.
        repeat(2) {
            keys.forEach { screen.requireView().findViewById<Button>(it)!!.performClick() }
            ShadowLooper.idleMainLooper()
        }

        assertEquals(listOf(true), results)
        // The stored value comes from the click order: keys 1 through 6 give "123456".
        assertEquals("123456", activity.readPreference(AppPreferences.instance.passcode))
    }
}
