/*
 * Pairs an observer with a flag. Equality and hash code use only the observer, so two instances
 * with the same observer and different flags count as the same key in a hash set or map.
 */
package app.download2

import j5.j_2

class ActiveDownloadInfo(val fetchObserver: j_2<Boolean>, val includeAddedDownloads: Boolean) {

    // Equality and hash code depend on the observer only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (ActiveDownloadInfo::class.java != other?.javaClass) return false
        other as ActiveDownloadInfo
        if (fetchObserver != other.fetchObserver) return false
        return true
    }

    override fun hashCode(): Int {
        return fetchObserver.hashCode()
    }

    override fun toString(): String {
        return "ActiveDownloadInfo(fetchObserver=$fetchObserver, includeAddedDownloads=$includeAddedDownloads)"
    }
}
