/*
 * Declares a closeable store of downloads, keyed by integer id, that can be queried, inserted
 * into, deleted from and cleared.
 */
package app.download

import com.tonyodev.fetch2.Download
import java.io.Closeable

interface DownloadDatabase : Closeable {

    fun exists(id: Int): Boolean

    fun insert(download: Download): Boolean

    fun delete(id: Int): Boolean

    fun clear()

    fun isEmpty(): Boolean
}
