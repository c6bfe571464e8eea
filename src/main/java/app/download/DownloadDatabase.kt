package app.download

import com.tonyodev.fetch22.b_2
import java.io.Closeable

/**
 * Close it when it is no longer used.
 */
interface DownloadDatabase : Closeable {

    fun exists(id: Int): Boolean

    fun insert(download: b_2): Boolean

    fun delete(id: Int): Boolean

    fun clear()

    fun isEmpty(): Boolean
}
