package com.privanix.tracklist

import android.content.Intent
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.abdularis.buttonprogress.DownloadButtonProgress
import com.privanix.R
import com.privanix.model.Track
import com.privanix.ui.MainActivity
import com.squareup.picasso.PicassoProvider
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import resource.Resource
import com.privanix.app
import com.privanix.logIn
import com.privanix.waitFor

@RunWith(RobolectricTestRunner::class)
class TrackDownloadTest {

    /**
     * JUnit makes a new instance for each test, so each test opens its own screen and closes it in
     * close.
     */
    private val screen = TrackScreen()

    @After
    fun close() = screen.close()

    @Test
    fun aTrackDownloadedFromTheBookScreenIsStoredWithItsFile() {
        val track = screen.tracks()[0]
        val file = screen.fileOf(track.path)
        // The retriever shadow answers 3000 ms for this exact path; the value ends up in
        // playerDuration and in the duration text.
        ShadowMediaMetadataRetriever.addMetadata(file.path, METADATA_KEY_DURATION, "3000")
        assertEquals("قسمت 1", screen.title(0))
        assertEquals("1 مگابایت", screen.text(0, R.id.txt_size))

        // The button is tapped with real touch events, so its own touch handling decides whether a
        // click happens.
        screen.tap(screen.button(0))
        // pathLocal stays empty until the finished download has been written back to the database.
        waitFor { screen.tracks()[0].pathLocal.isNotEmpty() }

        val stored = screen.tracks()[0]
        assertEquals(file.path, stored.pathLocal)
        assertEquals(3000, stored.playerDuration)
        // The saved file must hold exactly the bytes that the track's URL serves.
        assertArrayEquals(URL(track.path).readBytes(), file.readBytes())
        // 3000 ms is shown as 0:03 once the list has reloaded the updated track.
        waitFor { screen.text(0, R.id.txt_duration) == "0:03" }
    }
}

/**
 * A logged-in user's book (its tracks first changed by prepare) opened from MainActivity's BOOK_ID,
 * as the app does, showing the track list of its three tracks.
 */
internal class TrackScreen(prepare: TrackScreen.() -> Unit = {}) {
    // The book this screen opens; the same id names the download group used in downloads.
    private val bookId = 101
    private val controller: ActivityController<MainActivity>

    init {
        // Picasso takes its context from its provider, which Robolectric does not start by itself.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        val user = logIn()
        runBlocking {
            // The flow's first non-empty Success is awaited, so the books are stored before
            // prepare runs or the screen opens.
            app.component.bookRepository.getAllBook(user.token!!).first { it is Resource.Success && it.data.isNotEmpty() }
        }
        // prepare runs after the books are stored and before the activity is built, so the list
        // first loads tracks that prepare has already edited.
        prepare()
        controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("BOOK_ID", bookId)
        ).setup()
        // Advances the main looper 200 ms so that delayed posts from setup run before the wait
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Waits until the list holds three items and the last one is bound, so row(0..2) can be
        // read directly.
        waitFor { list().adapter?.itemCount == 3 && list().findViewHolderForAdapterPosition(2) != null }
    }

    val activity: MainActivity get() = controller.get()

    fun list(): RecyclerView =
        activity.findViewById<View>(R.id.fragment_track_list).findViewById(R.id.recycle_view_widget)

    fun row(position: Int): View {
        // A row may not be bound yet after a data change, so this polls until its view holder
        // exists.
        waitFor { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun button(position: Int): DownloadButtonProgress = row(position).findViewById(R.id.button_download)

    fun title(position: Int): String =
        (row(position).findViewById<ViewGroup>(R.id.lnt_title).getChildAt(0) as TextView).text.toString()

    fun text(position: Int, id: Int): String = row(position).findViewById<TextView>(id).text.toString()

    // Reads the book's tracks once, on the IO dispatcher, as they are in the database at that
    // moment.
    fun tracks(): List<Track> = runBlocking(Dispatchers.IO) { app.component.bookDao.getTracksByBookId(bookId).first() }

    fun updateTrack(track: Track) = runBlocking(Dispatchers.IO) { app.component.bookDao.updateTrack(track) }

    fun fileOf(url: String) =
        File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/.audiobook"), "m_${url.hashCode()}")

    /** A finger's tap: a click only where the view takes touches. */
    fun tap(view: View) {
        // Down and up share one time at point (1,1); the idle then runs the click that the up
        // event posts.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The book's downloads that the download library keeps, by their track's url. */
    fun downloads(): Map<String, Download> {
        var result: List<Download>? = null
        // The group id is the hashCode of the group name, and the result arrives in a callback, so
        // waitFor polls until it is set.
        Fetch.getInstance(app.component.fetchConfiguration).getDownloadsInGroup("listGroup_$bookId".hashCode()) { result = it }
        waitFor { result != null }
        // Downloads are keyed by URL; if two downloads share a URL, the last one wins.
        return result!!.associateBy { it.url }
    }

    // Leaving the screen takes its listener off the downloads, which all tests' screens share.
    fun close() {
        // The activity is taken through pause, stop and destroy before its downloads are removed,
        // so it no longer listens while they go.
        controller.pause().stop().destroy()
        // Removing this book's downloads leaves the shared download library empty for the next
        // test's screen.
        Fetch.getInstance(app.component.fetchConfiguration).remove(downloads().values.map { it.id })
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * A file whose first 100 of 1000 bytes arrive at once and the rest never, so its download stays
 * running until cancelled.
 */
internal class StalledFile : AutoCloseable {
    /**
     * Port 0 picks a free port, with a backlog of one, bound to loopback only.
     */
    private val socket = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    /**
     * Holds the accepted connection open until close counts it down.
     */
    private val release = CountDownLatch(1)
    val url = "http://127.0.0.1:${socket.localPort}/files/stalled.wav"

    init {
        // As a daemon, the thread never keeps the JVM alive; runCatching swallows what accept or
        // the streams throw once the socket is closed.
        thread(isDaemon = true) {
            runCatching {
                socket.accept().use { client ->
                    val reader = client.getInputStream().bufferedReader()
                    // Reads the request headers up to the blank line, or to the end of the stream,
                    // before answering.
                    while (!reader.readLine().isNullOrEmpty()) Unit
                    client.getOutputStream().run {
                        // The response announces 1000 bytes but sends only 100, so the download's
                        // progress stays at 10 percent.
                        write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".toByteArray())
                        write(ByteArray(100))
                        flush()
                    }
                    release.await()
                }
            }
        }
    }

    override fun close() {
        // The latch is released first so the serving thread can finish; closing the server socket
        // also ends an accept that is still waiting.
        release.countDown()
        socket.close()
    }
}
