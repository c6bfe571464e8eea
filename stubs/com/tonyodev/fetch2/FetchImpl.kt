// Stand-in for the download library (Fetch2, not served by the registry), written from its
// callers: downloads each request over HTTP into its file on a background thread (one at a time),
// keeps the downloads in memory per namespace, so every instance of one namespace sees them and
// their listeners, and answers on the main thread.
package com.tonyodev.fetch2

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal class FetchImpl(configuration: FetchConfiguration) : Fetch {

    private class Store {
        val downloads = LinkedHashMap<Int, DownloadInfo>()
        val tasks = HashMap<Int, Future<*>>()
        val listeners = LinkedHashSet<FetchListener>()
        val executor: ExecutorService = Executors.newSingleThreadExecutor {
            Thread(it, "fetch").apply { isDaemon = true }
        }
    }

    private val namespace = configuration.namespace
    private val store = synchronized(stores) {
        stores.getOrPut(namespace) { Store() }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun enqueue(request: Request, func: Func<Request>, func2: Func<Error>): Fetch {
        val parent = File(request.file).parentFile
        if (parent != null && !parent.isDirectory && !parent.mkdirs()) {
            val error = Error.FILE_NOT_CREATED
            error.throwable = IOException("Cannot create ${parent.path}")
            mainHandler.post { func2.call(error) }
            return this
        }
        synchronized(store) {
            val existing = store.downloads[request.id]
            // A queued or running download of the same request is left as it is.
            if (existing == null || (existing.status != Status.QUEUED && existing.status != Status.DOWNLOADING)) {
                val info = DownloadInfo(request, namespace, existing?.created ?: System.currentTimeMillis())
                store.downloads[request.id] = info
                // Posted before the download starts, so they reach the listeners before its progress.
                val added = info.copy()
                notifyListeners { listener -> listener.onAdded(added) }
                notifyListeners { listener -> listener.onQueued(added, false) }
                store.tasks[request.id] = store.executor.submit { download(info) }
            }
        }
        mainHandler.post { func.call(request) }
        return this
    }

    override fun getDownloadsInGroup(groupId: Int, func: Func<List<Download>>): Fetch {
        val downloads: List<Download> = synchronized(store) {
            store.downloads.values.filter { it.group == groupId }.mapTo(ArrayList()) { it.copy() }
        }
        mainHandler.post { func.call(downloads) }
        return this
    }

    override fun cancel(id: Int): Fetch {
        val cancelled = synchronized(store) {
            val info = store.downloads[id]
            if (info != null && (info.status == Status.QUEUED || info.status == Status.DOWNLOADING)) {
                info.status = Status.CANCELLED
                store.tasks.remove(id)?.cancel(true)
                info.copy()
            } else null
        }
        cancelled?.let { notifyListeners { listener -> listener.onCancelled(it) } }
        return this
    }

    override fun cancelAll(): Fetch {
        synchronized(store) { store.downloads.keys.toList() }.forEach { cancel(it) }
        return this
    }

    // Forgets the download (stopping it if it runs); its file stays.
    override fun remove(id: Int): Fetch {
        val removed = synchronized(store) {
            store.tasks.remove(id)?.cancel(true)
            store.downloads.remove(id)?.apply { status = Status.REMOVED }?.copy()
        }
        removed?.let { notifyListeners { listener -> listener.onRemoved(it) } }
        return this
    }

    override fun remove(ids: List<Int>): Fetch {
        ids.forEach { remove(it) }
        return this
    }

    override fun addListener(listener: FetchListener): Fetch {
        synchronized(store) { store.listeners.add(listener) }
        return this
    }

    override fun removeListener(listener: FetchListener): Fetch {
        synchronized(store) { store.listeners.remove(listener) }
        return this
    }

    private fun notifyListeners(call: (FetchListener) -> Unit) {
        mainHandler.post { synchronized(store) { store.listeners.toList() }.forEach(call) }
    }

    // Moves the download on only from the expected state, so a cancelled or removed one stays so.
    private fun advance(info: DownloadInfo, from: Status, to: Status): DownloadInfo? {
        synchronized(store) {
            if (info.status != from) return null
            info.status = to
            if (to == Status.COMPLETED) info.total = info.downloaded
            return info.copy()
        }
    }

    private fun download(info: DownloadInfo) {
        advance(info, Status.QUEUED, Status.DOWNLOADING) ?: return
        var connection: HttpURLConnection? = null
        try {
            connection = URL(info.url).openConnection() as HttpURLConnection
            if (connection.responseCode !in 200..299) {
                fail(info, Error.REQUEST_NOT_SUCCESSFUL, IOException("HTTP ${connection.responseCode} for ${info.url}"))
                return
            }
            synchronized(store) { info.total = connection.contentLengthLong }
            val started = System.currentTimeMillis()
            var lastProgress = -1
            connection.inputStream.use { input ->
                FileOutputStream(info.file).use { output ->
                    val buffer = ByteArray(8192)
                    var read = input.read(buffer)
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        val snapshot = synchronized(store) {
                            if (info.status != Status.DOWNLOADING) return
                            info.downloaded += read
                            if (info.progress != lastProgress) info.copy() else null
                        }
                        if (snapshot != null) {
                            lastProgress = snapshot.progress
                            val bytesPerSecond = snapshot.downloaded * 1000 / maxOf(1L, System.currentTimeMillis() - started)
                            val eta = if (snapshot.total > 0 && bytesPerSecond > 0) (snapshot.total - snapshot.downloaded) * 1000 / bytesPerSecond else -1L
                            notifyListeners { it.onProgress(snapshot, eta, bytesPerSecond) }
                        }
                        read = input.read(buffer)
                    }
                }
            }
            advance(info, Status.DOWNLOADING, Status.COMPLETED)?.let { completed ->
                notifyListeners { it.onCompleted(completed) }
            }
        } catch (e: IOException) {
            fail(info, Error.UNKNOWN, e)
        } finally {
            connection?.disconnect()
        }
    }

    private fun fail(info: DownloadInfo, error: Error, throwable: Throwable) {
        val failed = synchronized(store) {
            if (info.status != Status.DOWNLOADING) return
            info.status = Status.FAILED
            info.error = error
            info.copy()
        }
        error.throwable = throwable
        notifyListeners { it.onError(failed, error, throwable) }
    }

    companion object {
        private val stores = HashMap<String, Store>()
    }
}
