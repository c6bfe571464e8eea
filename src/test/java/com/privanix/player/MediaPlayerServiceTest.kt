/*
 * Drives MediaPlayerService under Robolectric with the SpeedKeepingMediaPlayer shadow. Each test
 * starts playback through playing, which returns the service and the track list it picked from.
 * The test then sends actions, media keys or audio-focus changes and checks the current track, the
 * play state, the volume, the notification and what was stored. Work the service does on other
 * threads is awaited with waitFor, and delayed main-thread work is run with idleFor.
 */
package com.privanix.player

import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.media.session.MediaSession
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import androidx.core.os.bundleOf
import app.prefs.getSessionPrefs
import com.google.gson.Gson
import com.privanix.model.Book
import com.privanix.model.Track
import com.privanix.model.event.FinishActivityEvent
import com.privanix.player.receivers.ControlActionsListener
import com.privanix.ui.player.PlayerActivity
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import com.privanix.app
import com.privanix.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeedKeepingMediaPlayer::class])
class MediaPlayerServiceTest {

    @Before
    fun setUp() = playerSetUp(4000)

    @After
    fun tearDown() = playerTearDown()

    /**
     * Records the activity class of the last FinishActivityEvent posted while this object is
     * registered on the default EventBus.
     */
    class FinishEvents {
        var closed: Class<*>? = null

        @Subscribe
        fun onEvent(event: FinishActivityEvent) {
            closed = event.activityClass
        }
    }

    @Test
    fun theQueuedTrackStreamsWithANotificationAndStoppingClosesThePlayer() {
        val (service, tracks) = playing { it[2] }
        assertEquals(tracks[2].id, service.currentTrack!!.id)
        assertEquals(DataSource.toDataSource(tracks[2].path), shadowOf(service.mediaPlayer!!).dataSource)

        // Reads the posted notification by its id and unwraps each action's PendingIntent into the
        // intent it would send.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1556)
        val actions = notification.actions.map { shadowOf(it.actionIntent).savedIntent }
        assertEquals(listOf("PREVIOUS", "PLAY_PAUSE", "NEXT").map { ACTION + it }, actions.map { it.action })
        assertTrue(actions.all { it.component!!.className == ControlActionsListener::class.java.name })

        // The subscriber is registered only around onDestroy, so it records only the event that
        // destroying posts.
        val events = FinishEvents().also { EventBus.getDefault().register(it) }
        service.onDestroy()
        EventBus.getDefault().unregister(events)
        assertEquals(PlayerActivity::class.java, events.closed)
    }

    @Test
    fun nextAndPreviousWrapAroundTheBook() {
        val (service, tracks) = playing { it.last() }
        // NEXT from the last track wraps to the first.
        send(service, "NEXT")
        assertEquals(tracks.first().id, service.currentTrack!!.id)
        // Leaving the last track marks it played in the database, which is written off the main
        // thread, so the test polls for it.
        waitFor { storedTrack(tracks.last()).hasPlayed }
        // PREVIOUS from the first track wraps back to the last.
        send(service, "PREVIOUS")
        assertEquals(tracks.last().id, service.currentTrack!!.id)
    }

    @Test
    fun playingAnotherBookReplacesTheQueue() {
        val (service, first) = playing { it[0] }
        // Any stored book other than the one playing becomes the new queue.
        val otherBook = runBlocking { app.component.bookDao.getBooksWithTracks().first() }
            .first { it.bookID != first[0].bookID }.bookID
        val second = runBlocking { app.component.bookDao.getTracksByBookId(otherBook).first() }
        // INIT_QUEUE with a book id and a track id replaces the queue and starts at that track,
        // here the last track of the other book.
        send(service, "INIT_QUEUE", bundleOf("BOOK_ID" to otherBook, "TRACK_ID" to second.last().id))
        waitFor { service.isPlaying && service.currentTrack!!.id == second.last().id }
        // A write to the tracks table sends every collected list again, and a new book in the
        // library every collected book: they wait on the main looper, and the queue and the book
        // are checked after each one is taken in.
        send(service, "PAUSE")
        runBlocking(Dispatchers.IO) { app.component.bookDao.insertBooks(listOf(Book(bookID = 999, title = "New"))) }
        Thread.sleep(300)
        val looper = shadowOf(Looper.getMainLooper())
        while (!looper.isIdle) {
            looper.runOneTask()
            // trackList is private, so it is read by reflection.
            assertTrue(ReflectionHelpers.getField<List<Track>>(service, "trackList").all { it.bookID == otherBook })
            assertEquals(otherBook, service.currentBook!!.bookID)
        }
        // After the re-emissions, NEXT from the last track still wraps within the other book, and
        // PREVIOUS goes back to its last track.
        send(service, "NEXT")
        assertEquals(second.first().id, service.currentTrack!!.id)
        send(service, "PREVIOUS")
        assertEquals(second.last().id, service.currentTrack!!.id)
    }

    /** The callback of the service's media session, which controllers and media keys reach. */
    private fun callback(service: MediaPlayerService): MediaSession.Callback {
        // The framework session keeps a wrapper in mCallback, and the wrapper's own mCallback is
        // the callback that is returned.
        val session = ReflectionHelpers.getField<MediaSessionCompat>(service, "mediaSession").mediaSession
        return ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mCallback"), "mCallback")
    }

    /**
     * Presses a key on the service's media session as the system does: key-down, then key-up.
     * Robolectric routes no media keys to sessions, so the press goes to the session's callback.
     */
    private fun press(service: MediaPlayerService, keyCode: Int) {
        // Sending both the down and the up event lets the tests check that the service acts on a
        // press once, not once per event.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            callback(service).onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, keyCode)))
        }
    }

    @Test
    fun aMediaKeyPressActsOnce() {
        val (service, tracks) = playing { it[0] }
        press(service, KeyEvent.KEYCODE_MEDIA_NEXT)
        assertEquals(tracks[1].id, service.currentTrack!!.id)
        waitFor { service.isPlaying }
        press(service, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        // 700 ms of main-looper time is run first, so any delayed work the press scheduled has run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertFalse(service.isPlaying)
        // A controller's pause or play sets that state, also when it already holds.
        callback(service).onPause()
        assertFalse(service.isPlaying)
        // Two plays in a row must leave the service playing, not toggle it back.
        callback(service).onPlay()
        callback(service).onPlay()
        assertTrue(service.isPlaying)
    }

    @Test
    fun headsetClicksAreCounted() {
        val (service, tracks) = playing { it[1] }
        // Each click is a full down-and-up press of the headset hook key.
        fun click(times: Int) = repeat(times) { press(service, KeyEvent.KEYCODE_HEADSETHOOK) }
        // One click pauses; two clicks move from track 1 to track 0; three clicks move from track
        // 0 back to track 1.
        click(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertFalse(service.isPlaying)
        click(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(tracks[0].id, service.currentTrack!!.id)
        click(3)
        ShadowLooper.idleMainLooper()
        assertEquals(tracks[1].id, service.currentTrack!!.id)
    }

    @Test
    fun seeksStayWithinTheTrack() {
        val (service, _) = playing { it[0] }
        send(service, "PROGRESS", bundleOf("KEY_PROGRESS" to -5000))
        assertEquals(0, service.currentTrack!!.currentPosition)
        // Skipping 30000 ms from 0 ends at 4000, the value setUp passed to playerSetUp, not at
        // 30000.
        send(service, "SKIP_SECONDS", bundleOf("KEY_SKIP_SECONDS" to 30000))
        assertEquals(4000, service.currentTrack!!.currentPosition)
    }

    @Test
    fun pausingStoresThePositionAndTheCurrentBookAndTrack() {
        val (service, tracks) = playing { it[1] }
        send(service, "PROGRESS", bundleOf("KEY_PROGRESS" to 1500))
        send(service, "PAUSE")
        // Pausing saves the track, with its position, and its book as JSON in the session
        // preferences under TAG_TRACK and TAG_BOOK.
        val prefs = app.getSessionPrefs()
        val track = Gson().fromJson(prefs.getString("TAG_TRACK", null), Track::class.java)
        assertEquals(tracks[1].id to 1500, track.id to track.currentPosition)
        assertEquals(tracks[1].bookID, Gson().fromJson(prefs.getString("TAG_BOOK", null), Book::class.java).bookID)
        // The database copy of the position is written off the main thread, so the test polls for
        // it.
        waitFor { storedTrack(tracks[1]).currentPosition == 1500 }
    }

    @Test
    fun interruptionsPauseDuckAndResume() {
        val (service, _) = playing { it[0] }
        val player = shadowOf(service.mediaPlayer!!)
        // A transient loss pauses playback, and a later gain resumes it.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(service.isPlaying)
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(service.isPlaying)
        // A duckable loss lowers the volume to 0.3; the next gain restores 1.0, and playback
        // continues.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(0.3f, player.leftVolume)
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(1.0f, player.leftVolume)
        assertTrue(service.isPlaying)
        // Audio about to become noisy (headset unplugged) pauses.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        // Idling the main looper delivers the broadcast before deliver(service) runs and the state
        // is checked.
        ShadowLooper.idleMainLooper()
        deliver(service)
        assertFalse(service.isPlaying)
        // A duck while paused: the gain restores the volume and playback stays paused.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(1.0f, player.leftVolume)
        assertFalse(service.isPlaying)
    }
}
