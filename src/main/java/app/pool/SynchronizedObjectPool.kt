/*
 * Runs each release and acquire of the bounded pool while holding one private lock, so the
 * duplicate check, slot write and size change happen as one step across threads.
 */
package app.pool

open class SynchronizedObjectPool<T : Any> constructor(maxSize: Int) : BoundedObjectPool<T>(maxSize) {
    private val lock = Any()

    override fun release(instance: T): Boolean {
        return synchronized(lock) {
            super.release(instance)
        }
    }

    override fun acquire(): T? {
        return synchronized(lock) {
            super.acquire()
        }
    }
}
