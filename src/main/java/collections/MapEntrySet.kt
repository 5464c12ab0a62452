/*
 * Answers entry-set membership and removal by casting itself to IndexedMapEntries and delegating
 * to its backing map.
 */
package collections

@Suppress("UNCHECKED_CAST")
abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    override fun contains(element: E): Boolean {
        return (this as IndexedMapEntries<K, V>).backing.containsEntry(element)
    }

    // Removes the entry only when both its key and its value match.
    override fun remove(element: E): Boolean {
        val map = (this as IndexedMapEntries<K, V>).backing
        map.checkIsMutable()
        val index = map.findKey(element.key)
        if (index < 0) return false
        // Key present but value different, e.g. map {a=1} with entry a=2: nothing is removed.
        if (map.valuesArray!![index] != element.value) return false
        map.removeKeyAt(index)
        return true
    }
}
