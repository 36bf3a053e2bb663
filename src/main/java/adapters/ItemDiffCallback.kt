package adapters

import androidx.recyclerview.widget.DiffUtil

/** Compares list items by [areItemsTheSame], and their contents by [areContentsTheSame] (equals when absent). */
class ItemDiffCallback<T : Any>(
    private val areItemsTheSame: (T, T) -> Boolean,
    private val areContentsTheSame: ((T, T) -> Boolean)?,
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = areItemsTheSame.invoke(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        areContentsTheSame?.invoke(oldItem, newItem) ?: (oldItem == newItem)
}
