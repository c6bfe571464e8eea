// Stand-in for the stream-cache library AndroidVideoCache (com.danikula:videocache), which the
// registry doesn't serve; written from the app's calls.
// The app's stream cache (App.getProxy): getProxyUrl gives the local copy of a streamed file
// when the cache already holds it; otherwise it starts caching the file in the background and
// gives the URL back. At most the set number of files is kept, the oldest deleted first.
package com.danikula.videocache

import android.content.Context
import com.danikula.videocache.file.Md5FileNameGenerator
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors

class HttpProxyCacheServer private constructor(
    private val cacheDir: File,
    private val maxFiles: Int,
    private val nameGenerator: Md5FileNameGenerator
) {

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "stream-cache").apply { isDaemon = true } }
    private val pending = HashSet<String>()

    fun getProxyUrl(url: String): String {
        val file = File(cacheDir, nameGenerator.generate(url))
        if (file.exists()) return file.path
        synchronized(pending) { if (!pending.add(file.name)) return url }
        executor.execute { cache(url, file) }
        return url
    }

    // Downloads into a temporary file first, so a cached file is always complete.
    private fun cache(url: String, file: File) {
        val temp = File(cacheDir, file.name + PARTIAL)
        try {
            cacheDir.mkdirs()
            URL(url).openStream().use { input -> temp.outputStream().use { input.copyTo(it) } }
            temp.renameTo(file)
            trim()
        } catch (e: IOException) {
            e.printStackTrace()
            temp.delete()
        } finally {
            synchronized(pending) { pending.remove(file.name) }
        }
    }

    private fun trim() {
        val files = cacheDir.listFiles { f -> !f.name.endsWith(PARTIAL) } ?: return
        files.sortedBy { it.lastModified() }.dropLast(maxFiles).forEach { it.delete() }
    }

    class Builder(context: Context) {
        private val cacheDir = File(context.applicationContext.cacheDir, "stream-cache")
        private var maxFiles = Int.MAX_VALUE
        private var nameGenerator = Md5FileNameGenerator()

        fun maxCacheFilesCount(maxFiles: Int): Builder {
            this.maxFiles = maxFiles
            return this
        }

        fun fileNameGenerator(nameGenerator: Md5FileNameGenerator): Builder {
            this.nameGenerator = nameGenerator
            return this
        }

        fun build(): HttpProxyCacheServer = HttpProxyCacheServer(cacheDir, maxFiles, nameGenerator)
    }

    private companion object {
        const val PARTIAL = ".download"
    }
}
