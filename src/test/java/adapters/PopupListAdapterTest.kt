/*
 * Tests PopupListAdapter under Robolectric. The first test checks that each item is bound through
 * the inflate function its view type picks from the list of bindings. The second checks that
 * setItems and reorder change the adapter's current list at once. Both tests drive the adapter by
 * hand, creating and binding each holder themselves rather than through a RecyclerView.
 */
package adapters

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.LabelTextBinding
import app.ui.binding.PlainTextBinding
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupListAdapterTest {

    /**
     * Lazy, so the activity is built only inside a running test. The app theme is set before the
     * FrameLayout is created, and every holder is inflated against this parent.
     */
    private val parent by lazy {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        FrameLayout(activity)
    }

    @Test
    fun eachItemIsShownThroughTheBindingItsViewTypeIndexes() {
        val bound = mutableListOf<String>()
        // The view type lambda sends "#A" to 0, which is PlainTextBinding, and "apple" to 1, which
        // is LabelTextBinding. The bind callback records binding class, item and position, so the
        // expected list pins all three for each row.
        val adapter = PopupListAdapter<String>(
            listOf(PlainTextBinding::inflate, LabelTextBinding::inflate),
            { a, b -> a == b },
            { binding, item, position -> bound += "${binding.javaClass.simpleName}:$item:$position" },
            viewType = { if (it.startsWith("#")) 0 else 1 },
        )
        adapter.submitList(listOf("#A", "apple"))

        for (position in 0 until adapter.itemCount) {
            // Each holder is created with the view type of its own position, so the binding index
            // comes from the item and not from the row.
            val holder = adapter.onCreateViewHolder(parent, adapter.itemViewTypeAt(position))
            adapter.onBindViewHolder(holder, position)
        }
        assertEquals(listOf("PlainTextBinding:#A:0", "LabelTextBinding:apple:1"), bound)
    }

    @Test
    fun aNewListAndAMoveShowAtOnceInTheCurrentList() {
        val adapter = PopupListAdapter<Int>(listOf(PlainTextBinding::inflate), { _, _, _ -> })
        adapter.submitList(listOf(1, 2, 3))
        adapter.setItems(listOf(3, 1))
        assertEquals(listOf(3, 1), adapter.currentList)

        // With two items, reorder(0, 1) makes them change places: [3, 1] becomes [1, 3]. The new
        // order is returned, and currentItems must report the same list.
        val ordered = adapter.reorder(0, 1)
        assertEquals(listOf(1, 3), ordered)
        assertEquals(ordered, adapter.currentItems)

        // Submitting the adapter's own current list keeps [1, 3], so the move already shows in
        // currentList rather than waiting on an older submission.
        adapter.submitList(adapter.currentList)
        assertEquals(listOf(1, 3), adapter.currentList)
    }
}
