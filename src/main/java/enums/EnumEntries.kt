package enums

/**
 * The entries of one enum class as a list, in declaration order; made by [enumEntries].
 */
interface EnumEntries<E : Enum<E>> : List<E>
