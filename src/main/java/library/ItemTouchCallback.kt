/*
 * Connects an ItemTouchHelper to a PopupListAdapter for drag-to-reorder only: each drag step over
 * another row moves the item in the adapter and then calls the supplied callback.
 */
package library

import adapters.PopupListAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Lets the user drag a list's rows up and down; each move reorders [adapter], then [onMoved] runs. */
class ItemTouchCallback(
    private val adapter: PopupListAdapter<*>,
    private val onMoved: () -> Unit,
) : ItemTouchHelper.Callback() {

    /**
     * Drag flags allow up and down; swipe flags are zero, so a swipe never starts.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        adapter.reorder(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        onMoved()
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
