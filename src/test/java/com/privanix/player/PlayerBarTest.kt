/*
 * Checks the mini player bar on the start screen after a track has been played and paused.
 * barAfterPlaying starts the service for the second stored track through the fixtures, pauses it,
 * and then sets up MainActivity, so the bar reads the stored book and track. One test follows the
 * bar's play/pause click to the start request it records and into the service, then opens the
 * player from the bar. The other closes the bar and checks the service stop, the cleared session
 * preferences and a screen opened afterwards.
 */
package com.privanix.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.prefs.getSessionPrefs
import com.google.gson.Gson
import com.privanix.R
import com.privanix.model.Book
import com.privanix.model.Track
import com.privanix.ui.MainActivity
import com.privanix.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.privanix.app
import com.privanix.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeedKeepingMediaPlayer::class])
class PlayerBarTest {

    @Before
    fun setUp() = playerSetUp(4000)

    @After
    fun tearDown() = playerTearDown()

    /** A track played and paused, so its book and track are stored; then the app's start screen. */
    private fun barAfterPlaying(): Triple<MainActivity, MediaPlayerService, Track> {
        // playing returns only once the service plays and has a current book, so the book and
        // track are stored before the start screen exists.
        val (service, tracks) = playing { it[1] }
        // send relays PAUSE and delivers it at once, which is why the bar starts with the play
        // icon.
        send(service, "PAUSE")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the values posted to the main looper, so the bar has been filled in before the test
        // reads it.
        ShadowLooper.idleMainLooper()
        return Triple(main, service, tracks[1])
    }

    @Test
    fun theBarShowsTheStoredBookRelaysPlayPauseAndOpensThePlayer() {
        val (main, service, track) = barAfterPlaying()
        val bar = main.findViewById<View>(R.id.lntPlayer)
        val playPause = main.findViewById<ImageView>(R.id.btnPlayPause)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(service.currentBook!!.title, main.findViewById<TextView>(R.id.txtTrackTitle).text.toString())
        assertEquals(R.drawable.ic_play_button, shadowOf(playPause.drawable).createdFromResId)

        playPause.performClick()
        // Peek leaves the request in the queue, so the deliver call below still runs it in the
        // service.
        val relayed = shadowOf(app).peekNextStartedService()
        assertEquals(ACTION + "PLAY_PAUSE", relayed.action)
        assertEquals(track.bookID to track.id, relayed.getIntExtra("BOOK_ID", 0) to relayed.getStringExtra("TRACK_ID"))
        deliver(service)
        // The icon turns to pause only after the service has run the relayed PLAY_PAUSE.
        waitFor { shadowOf(playPause.drawable).createdFromResId == R.drawable.ic_pause_button }

        bar.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, opened.component!!.className)
        // The player is opened with the same book and track keys that the relayed service request
        // carries.
        assertEquals(track.bookID to track.id, opened.getIntExtra("BOOK_ID", 0) to opened.getStringExtra("TRACK_ID"))
    }

    @Test
    fun closingStopsThePlayerAndForgetsTheBook() {
        val (main, _, _) = barAfterPlaying()
        main.findViewById<View>(R.id.btnCancel).performClick()
        // Closing is observed as a recorded stop of MediaPlayerService, not as a start request.
        assertEquals(MediaPlayerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        val prefs = app.getSessionPrefs()
        // Gson's fromJson returns null for a null string, so this passes whether the key is
        // removed or holds JSON null.
        assertNull(Gson().fromJson(prefs.getString("TAG_BOOK", null), Book::class.java))
        assertNull(Gson().fromJson(prefs.getString("TAG_TRACK", null), Track::class.java))
        assertEquals(View.GONE, main.findViewById<View>(R.id.lntPlayer).visibility)
        // A screen opened afterwards shows no bar either.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The new screen reads the stored state only once its posted work has run.
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, next.findViewById<View>(R.id.lntPlayer).visibility)
    }
}
