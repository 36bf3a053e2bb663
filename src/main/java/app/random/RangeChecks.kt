package app.random

/** Throws IllegalArgumentException when [from, until) holds no value. */
internal fun checkRangeBounds(from: Long, until: Long) {
    require(until > from) { "Random range is empty: [$from, $until)." }
}

/** Index of the highest set bit: 1 gives 0, 8 gives 3. */
internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)
