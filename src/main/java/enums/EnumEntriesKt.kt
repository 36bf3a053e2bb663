@file:JvmName("EnumEntriesKt")

package enums

/**
 * Creates a new [EnumEntries] backed by an array of enum entries.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
