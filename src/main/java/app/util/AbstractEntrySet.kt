/*
 * Routes set membership and removal of map entries to hasEntry and removeEntry, which subclasses
 * implement; contains and remove are final, so subclasses cannot bypass them.
 */
package app.util

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    final override operator fun contains(element: E): Boolean {
        return containsEntry(element)
    }
    fun containsEntry(element: E): Boolean {
        return hasEntry(element)
    }
    abstract fun hasEntry(entry: Map.Entry<K, V>): Boolean
    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }
    abstract fun removeEntry(entry: Map.Entry<*, *>): Boolean
}
