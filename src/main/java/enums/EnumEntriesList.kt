package enums

import java.io.Serializable
import java.util.RandomAccess
import kotlin.collections.AbstractList

/**
 * Lookups index the array by ordinal, so the entries must hold each constant at the position of
 * its ordinal.
 */
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, RandomAccess, Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: E): Boolean =
        containsElement(element)

    // Identity check rejects an element whose ordinal matches but which is not one of these entries
    fun containsElement(element: E): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * An ordinal beyond the array makes getOrNull return null, giving -1 instead of an exception.
     */
    fun indexOfElement(element: E): Int {
        val ordinal = element.ordinal
        // Identity check rejects an element whose ordinal matches but which is not one of these entries
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    // Entries are distinct, so the last index equals the first
    fun lastIndexOfElement(element: E): Int = indexOfElement(element)

    override fun indexOf(element: E): Int = indexOfElement(element)
    override fun lastIndexOf(element: E): Int = lastIndexOfElement(element)
}
