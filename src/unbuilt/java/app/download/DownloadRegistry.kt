/*
 * A thread-safe, insertion-ordered registry of DownloadInfo by id, where every access holds one
 * lock.
 */
package app.download

class DownloadRegistry(
    private val namespace: String
) {
    private val lock = Any()
    private val downloads = LinkedHashMap<Int, DownloadInfo>()

    fun put(id: Int, info: DownloadInfo) = synchronized(lock) { downloads[id] = info }

    fun clear() = synchronized(lock) { downloads.clear() }

    fun contains(id: Int): Boolean = synchronized(lock) { downloads.containsKey(id) }

    /**
     * This returns a copied snapshot in insertion order, so callers can iterate it without holding
     * the lock.
     */
    fun values(): List<DownloadInfo> = synchronized(lock) { downloads.values.toList() }

    /**
     * This stops the entry before removing it; removeSilently drops it without stopping.
     */
    fun removeAndStop(id: Int) {
        synchronized(lock) {
            val existing = downloads[id]
            if (existing != null) {
                existing.stop(true)
                downloads.remove(id)
            }
        }
    }

    fun removeSilently(id: Int) {
        synchronized(lock) { downloads.remove(id) }
    }
}
