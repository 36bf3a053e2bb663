/*
 * Shows SortableItem rows in a RecyclerView and marks section headers by each item's sort letter.
 * submitSortedList records the non-empty letters and then hands the list to ListAdapter, which
 * diffs it with ItemDiffCallback. View types choose a binding factory from onBindViews, and the
 * row is filled by the caller's callback. bindSectionHeader shows the header only on the first row
 * whose letter begins with the same character as the row being bound.
 */
package app.sortedlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import adapter.SortableItem
import adapters.BindingViewHolder
import adapters.ItemDiffCallback

class SortedSectionAdapter(
    private val onBindViews: List<(LayoutInflater, ViewGroup, Boolean) -> ViewBinding>,
    compareId: (SortableItem, SortableItem) -> Boolean,
    private val onBindViewHolder: (ViewBinding, SortableItem, Int) -> Unit,
    compareContents: ((SortableItem, SortableItem) -> Boolean)?,
    private val viewTypeSelector: ((SortableItem) -> Int)?,
) : ListAdapter<SortableItem, BindingViewHolder>(
    ItemDiffCallback(compareId, compareContents),
) {

    private var sortLetters: MutableSet<CharSequence> = LinkedHashSet()

    companion object {
        // Calls first() on the sort letter, so an empty letter throws instead of returning a code.
        private fun sectionLetterAt(
            adapter: SortedSectionAdapter,
            position: Int,
        ): Int = adapter.currentList[position].sortLetter.first().code
    }

    fun submitSortedList(items: List<SortableItem>) {
        sortLetters.clear()
        items.forEach { item ->
            if (item.sortLetter.length > 0) {
                sortLetters.add(item.sortLetter)
            }
        }
        submitList(items)
    }

    fun bindSectionHeader(
        position: Int,
        sectionView: TextView?,
    ) {
        val section = getSectionForPosition(position)
        // With letters A, A, B, row 1 gives section 65, but the first row with 65 is row 0, so its
        // header hides. Only row 0 and row 2 show headers.
        if (position == getPositionForSection(section)) {
            sectionView?.visibility = View.VISIBLE
            sectionView?.text = currentList[position].sortLetter
        } else {
            sectionView?.visibility = View.GONE
        }
    }

    override fun getItemViewType(position: Int): Int = viewTypeSelector?.invoke(getItem(position)) ?: 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder {
        // Without a selector every type is 0, so onBindViews needs an entry for each type the
        // selector can return.
        val binder = onBindViews[viewType]
        val binding = binder(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
    ) {
        onBindViewHolder.invoke(holder.binding, getItem(position), position)
    }

    // First position whose sort letter starts with the given character code, or -1.
    fun getPositionForSection(section: Int): Int {
        // Scans from the top on each call, so each header bind costs time linear in the list size.
        for (pos in 0 until itemCount) {
            val ch: CharSequence = currentList[pos].sortLetter
            if (ch.length > 0 && ch.first().code == section) {
                return pos
            }
        }
        return -1
    }

    private fun getSectionForPosition(position: Int): Int = app.util2.runCatching { sectionLetterAt(this, position) } ?: -1

}
