/*
 * One test checks that an activity with the app theme inflates PlainViewBinding and that the
 * binding's root is a MaterialCardView.
 */
package app.ui.binding

import androidx.appcompat.app.AppCompatActivity
import com.android.launcher3.R
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The build's chain: aapt's R and resources, the AARs' classes, Robolectric, a Material theme. */
@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {
    @Test
    fun inflatesAnAppLayoutUnderTheMaterialTheme() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before inflating, since Material components need a Material theme's
        // attributes when they are built.
        activity.setTheme(R.style.AppTheme)
        val binding = PlainViewBinding.inflate(activity.layoutInflater, null, false)
        assertTrue(binding.root is MaterialCardView)
    }
}
