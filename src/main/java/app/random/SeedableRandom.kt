package app.random

import java.util.Random

/**
 * A [RandomBase] that draws from a java.util.Random; subclasses say which one.
 */
abstract class SeedableRandom : RandomBase() {

    abstract val random: Random

    // The top bitCount bits of one draw; 0 bits gives 0.
    override fun nextBits(bitCount: Int): Int =
        (random.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = random.nextInt()

    override fun nextIntBounded(until: Int): Int = random.nextInt(until)

    override fun nextRawLong(): Long = random.nextLong()
}
