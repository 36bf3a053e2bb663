package app.random

import app.platform.Platform
import java.io.Serializable

/**
 * Base class for random number generators.
 *
 * The companion [Default] delegates to a platform-provided instance.
 */
abstract class RandomBase {

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextIntBounded(until: Int): Int

    abstract fun nextRawLong(): Long

    /**
     * Returns a random [Long] number in the range `[from, until)`.
     */
    open fun nextLongInRange(from: Long, until: Long): Long {
        checkRangeBounds(from, until)
        val n = until - from
        // n is non-positive only when until - from overflows, e.g. from = Long.MIN_VALUE, until =
        // 1.
        if (n > 0L) {
            val rnd: Long
            // -n and n keeps the lowest set bit, so it equals n only for powers of two; for
            // example, 8 gives 8 and 12 gives 4.
            if ((-n and n) == n) {
                // Length of the range is a power of 2
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()
                // The mask drops sign extension, e.g. n = 2^31 makes nLow negative.
                rnd = if (nLow != 0) {
                    nextBits(fastLog2(nLow)).toLong() and 0xFFFFFFFFL
                } else if (nHigh != 1) {
                    (nextBits(fastLog2(nHigh)).toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
                } else {
                    nextInt().toLong() and 0xFFFFFFFFL
                }
            } else {
                // Rejection sampling
                var bits: Long
                var value: Long
                do {
                    // ushr 1 keeps the draw non-negative.
                    bits = nextRawLong() ushr 1
                    value = bits % n
                } while (bits - value + (n - 1L) < 0L)
                rnd = value
            }
            return from + rnd
        }
        // The range length overflows Long: draw until a number falls inside the range
        var r: Long
        // The range covers over half of all Long values, so each draw is accepted with probability
        // above one half.
        do {
            r = nextRawLong()
        } while (from > r || r >= until)
        return r
    }

    companion object Default : RandomBase(), Serializable {

        /**
         * Chosen once, when the companion is initialized.
         */
        private val defaultImpl: RandomBase = Platform.current.createReporter()

        override fun nextBits(bitCount: Int): Int = defaultImpl.nextBits(bitCount)

        override fun nextInt(): Int = defaultImpl.nextInt()

        override fun nextIntBounded(until: Int): Int = defaultImpl.nextIntBounded(until)

        override fun nextRawLong(): Long = defaultImpl.nextRawLong()

        override fun nextLongInRange(from: Long, until: Long): Long = defaultImpl.nextLongInRange(from, until)
    }
}
