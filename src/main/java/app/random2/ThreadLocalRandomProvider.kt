/*
 * Supplies random values from the calling thread's ThreadLocalRandom, fetched anew on each access
 * rather than stored in a field.
 */
package app.random2

import app.random.SeedableRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : SeedableRandom() {

    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextLongInRange(
        origin: Long,
        bound: Long,
    ): Long = ThreadLocalRandom.current().nextLong(origin, bound)
}
