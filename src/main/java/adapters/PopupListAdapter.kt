package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Holds the binding one row was inflated into. */
class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * The app's one list adapter: each item is shown through one of several view bindings.
 * [viewType] picks, for an item, the index into [inflaters] of the binding that shows it (the
 * first one when there is no [viewType]); [bind] fills the binding. A new list is compared with
 * the shown one by [areItemsTheSame] and [areContentsTheSame] (the items' equals when absent), and
 * the difference is applied at once, so [currentList] always holds what is shown.
 */
open class PopupListAdapter<T>(
    private val inflaters: List<(LayoutInflater, ViewGroup, Boolean) -> ViewBinding>,
    private val areItemsTheSame: (T, T) -> Boolean,
    private val bind: (ViewBinding, T, Int) -> Unit,
    private val areContentsTheSame: ((T, T) -> Boolean)? = null,
    private val viewType: ((T) -> Int)? = null,
) : RecyclerView.Adapter<BindingViewHolder>() {

    /** The form without an identity rule: items are the same when they are equal. */
    constructor(
        inflaters: List<(LayoutInflater, ViewGroup, Boolean) -> ViewBinding>,
        bind: (ViewBinding, T, Int) -> Unit,
        viewType: ((T) -> Int)? = null,
    ) : this(inflaters, { a, b -> a == b }, bind, null, viewType)

    private val items = ArrayList<T>()

    val currentList: List<T> get() = items

    val currentItems: List<T> get() = items

    fun submitList(list: List<T>?) {
        val newItems = list.orEmpty().toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                areItemsTheSame(items[oldPosition], newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = items[oldPosition]
                val new = newItems[newPosition]
                return areContentsTheSame?.invoke(old, new) ?: (old == new)
            }
        })
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    fun setItems(list: List<T>?) = submitList(list)

    fun itemViewTypeAt(position: Int): Int = getItemViewType(position)

    /** Moves the item at [from] to [to] and returns the list in its new order. */
    fun reorder(from: Int, to: Int): List<T> {
        items.add(to, items.removeAt(from))
        notifyItemMoved(from, to)
        return items.toList()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = viewType?.invoke(items[position]) ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(inflaters[viewType](LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bind(holder.binding, items[position], position)
    }
}
