/*
 * Each access to random returns whatever randomHolder.get() yields.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomSource : SeedableRandom() {
    private val randomHolder = RandomHolder()

    override val random: Random
        get() = randomHolder.get()
}
