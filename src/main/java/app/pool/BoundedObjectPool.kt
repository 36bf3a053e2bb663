/*
 * Keeps up to maxSize instances in a fixed array and hands them back last-in, first-out. release
 * pushes an instance into the next free slot and acquire pops the top one. size counts the filled
 * slots, and a reference already in the pool cannot be released again. The pool does no locking,
 * so one instance should only be used from one thread.
 */
package app.pool

import androidx.core.util.Pools

open class BoundedObjectPool<T : Any> constructor(maxSize: Int) : Pools.Pool<T> {
    /**
     * Slots 0 until size hold pooled instances, and every slot at or above size is null.
     */
    private val pool: Array<Any?>

    private var size = 0

    init {
        require(maxSize > 0) {
            "The max pool size must be > 0"
        }
        pool = arrayOfNulls<Any>(maxSize)
    }

    /**
     * Compares by reference (===), so an equal but distinct object is not treated as already
     * pooled; it scans only the filled part of the array.
     */
    private operator fun contains(instance: T?): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // A second release of the same reference throws IllegalStateException, even when the pool
        // is full.
        check(!contains(instance)) { "Already in the pool!" }
        // When the pool is full the instance is not stored and false is returned; for example,
        // with maxSize 2 and two instances pooled, a third release returns false.
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as T
            // Clearing the slot stops the array from keeping a reference to an instance the caller
            // now holds.
            pool[lastPooledIndex] = null
            size--
            instance
        } else {
            null
        }
    }
}
