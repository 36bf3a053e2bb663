/*
 * Checks the preference helpers. It covers readPreference and writePreference in both their plain
 * and Context-extension forms, and the defaults of unset keys. It also checks that the two degree
 * format keys hold separate values and that LauncherPrefs and AppPreferences share one theme
 * value. Finally, preferenceFlowFromContext must emit the current value and then each write.
 */
package app.preferences

import android.content.Context
import app.settings.DegreeFormatPrimary
import app.settings.DegreeFormatSecondary
import com.android.launcher3.LauncherPrefs
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun unsetKeyReadsItsDefaultAndAWrittenValueReadsBack() {
        val key = AppPreferences.askReviewDate
        // An unset Long key reads as 0. The written value reads back through the Context extension
        // and straight from the store getDataStore2 returns.
        assertEquals(0L, readPreference(context, key))
        context.writePreference(key, 1234L)
        assertEquals(1234L, context.readPreference(key))
        assertEquals(1234L, readPreferenceFromStore(getDataStore2(context), key))
    }

    // The temperature unit and the weather unit are stored apart, with defaults 1 and 5.
    @Test
    fun degreeFormatsKeepTheirOwnValues() {
        val primary = DegreeFormatPrimary.INSTANCE.degreeFormat
        val secondary = DegreeFormatSecondary.INSTANCE.weatherUnit
        assertEquals(1, readPreference(context, primary))
        assertEquals(5, readPreference(context, secondary))
        // Writing 3 to the weather unit key leaves the temperature unit key at its default of 1.
        writePreference(context, secondary, 3)
        assertEquals(1, readPreference(context, primary))
    }

    @Test
    fun launcherPrefsAndTheSettingsThemeAreOneValue() {
        // A theme mode put through LauncherPrefs is the value AppPreferences' theme value reads.
        LauncherPrefs.get(context).put(LauncherPrefs.THEME_MODE, 2)
        assertEquals(2, AppPreferences.getThemeValue().get(context))
    }

    @Test
    fun flowEmitsTheCurrentValueThenEachWrite() = runBlocking {
        val key = AppPreferences.passcode
        // The unlimited buffer means sends never suspend, and the timeout below keeps a missing
        // emission from hanging the test.
        val values = Channel<String>(Channel.UNLIMITED)
        val job = launch { preferenceFlowFromContext(context, key).collect { values.send(it) } }
        withTimeout(5_000) {
            // The unset passcode is first emitted as an empty string.
            assertEquals("", values.receive())
            writePreference(context, key, "123456")
            assertEquals("123456", values.receive())
        }
        // The collector never ends by itself, so it is cancelled to let runBlocking return.
        job.cancel()
    }
}
