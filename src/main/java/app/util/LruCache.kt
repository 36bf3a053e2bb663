/*
 * Wraps a LinkedHashMap built in access order, so get and put on an existing key move it to the
 * end and getEntries iterates from least to most recently accessed.
 */
package app.util

class LruCache constructor(
    capacity: Int,
    loadFactor: Float
) {
    private val map: LinkedHashMap<Any, Any>
    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    operator fun get(key: Any): Any? {
        return map[key]
    }

    fun put(key: Any, value: Any): Any? {
        return map.put(key, value)
    }

    fun remove(key: Any): Any? {
        return map.remove(key)
    }

    fun getEntries(): Set<Map.Entry<Any, Any>> {
        return map.entries
    }

    init {
        map = LinkedHashMap<Any, Any>(capacity, loadFactor, true)
    }
}
