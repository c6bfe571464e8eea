/*
 * Drives the player screen under Robolectric against a MediaPlayerService built inside the test.
 * openPlayer asks the screen to open the second stored track and builds the activity from the
 * intent that request recorded. It then starts the service from the app's pending start request
 * and binds the activity to that same instance before resuming it. Each test clicks views, pushes
 * the app's resulting start requests into the service with deliver, and checks the views, the
 * service state and the stored speed.
 */
package com.privanix.player

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.BaseDetailBinding
import app.event.BookIdEvent
import com.privanix.R
import com.privanix.ui.player.PlayerActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import com.privanix.app
import com.privanix.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeedKeepingMediaPlayer::class])
class PlayerActivityTest {

    @Before
    fun setUp() = playerSetUp(4000)

    @After
    fun tearDown() = playerTearDown()

    /** Opens the player for the second track of the stored book, as a screen of the app does. */
    private fun openPlayer(): Triple<ActivityController<PlayerActivity>, MediaPlayerService, BaseDetailBinding> {
        // storedTracks logs in a new user and reloads the books on each call, so index 1 is the
        // second track of the first book.
        val chosen = storedTracks()[1]
        // A plain Activity only serves to record the intent that PlayerActivity.start launches;
        // the next line builds the real screen from that recorded intent.
        PlayerActivity.start(Robolectric.setupActivity(Activity::class.java), chosen.bookID, chosen.id)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(app).nextStartedActivity).create()
        // startedService takes the next start request the app recorded and runs its command once,
        // so a request must already be pending here.
        val service = startedService()
        // The binder is registered before start and resume, so a bind made during those callbacks
        // reaches the very service instance the test inspects.
        bindTo(service)
        player.start().resume().visible()
        val root = player.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // getBinding returns null unless the content's first child is a data-binding root, and the
        // !! then fails the test at once.
        val binding = DataBindingUtil.getBinding<BaseDetailBinding>(root)!!
        // Track loading is asynchronous, so this polls until the service plays and the title has
        // been filled in; without it the asserts below would race.
        waitFor { service.isPlaying && binding.bookTitleView.text.isNotEmpty() }
        return Triple(player, service, binding)
    }

    @Test
    fun aTrackOfABookPlaysFromThePlayerScreen() {
        val (player, service, binding) = openPlayer()
        assertEquals(service.currentBook!!.title, binding.bookTitleView.text.toString())
        assertEquals("قسمت 2", binding.trackTitleView.text.toString())
        // The upper bound comes from playerSetUp(4000), which makes every data source report 4000
        // ms.
        assertEquals(4000f, binding.seekSlider.valueTo)
        assertEquals(R.drawable.ic_pause_button, shadowOf(binding.playPauseButton.drawable).createdFromResId)

        binding.playPauseButton.performClick()
        deliver(service)
        // The click only records a start request; the icon turns to play after deliver has run
        // that request in the service.
        waitFor { shadowOf(binding.playPauseButton.drawable).createdFromResId == R.drawable.ic_play_button }
        assertFalse(service.isPlaying)

        binding.nextButton.performClick()
        deliver(service)
        // Next moves from the second track to the third and keeps playing.
        waitFor { binding.trackTitleView.text.toString() == "قسمت 3" && service.isPlaying }

        // Stopping the player closes the screen.
        service.onDestroy()
        assertTrue(player.get().isFinishing)
    }

    @Test
    fun theChosenSpeedIsAppliedAndSaved() {
        val (_, service, binding) = openPlayer()
        binding.speedView.performClick()
        // Index 3 is the fourth item of the speed dialog; the asserts below show that it stands
        // for 1.4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        deliver(service)
        assertEquals("1.4", binding.speedView.text.toString())
        assertEquals(1.4f, app.component.sessionStore.playSpeed)
        // This read works only because SpeedKeepingMediaPlayer keeps the last parameters set,
        // instead of answering null.
        assertEquals(1.4f, service.mediaPlayer!!.playbackParams.speed)
    }

    /** The app bar applies a collapse or expand at the window's next layout. */
    private fun collapse(binding: BaseDetailBinding, collapsed: Boolean) {
        // Expanded is the inverse of collapsed, and animation is off so that one main-looper idle
        // settles the bar.
        binding.appBarLayout.setExpanded(!collapsed, false)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theHeaderCollapsesToTheBookTitleAndExpandsAgain() {
        val (_, service, binding) = openPlayer()
        val title = binding.toolbarView.findViewById<TextView>(R.id.txt_title)
        collapse(binding, true)
        assertEquals(service.currentBook!!.title, title.text.toString())
        assertEquals(View.VISIBLE, title.visibility)
        collapse(binding, false)
        // When the bar is expanded, the toolbar title is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, title.visibility)
    }

    /**
     * Records the bookId of the last BookIdEvent it receives; null means that none arrived.
     */
    class BookEvents {
        var bookId: Int? = null

        @Subscribe
        fun onEvent(event: BookIdEvent) {
            bookId = event.bookId
        }
    }

    @Test
    fun theListButtonGoesBackToTheBook() {
        val (player, service, binding) = openPlayer()
        // The subscriber is registered only around the click, so the assert sees only the event
        // the click posted.
        val events = BookEvents().also { EventBus.getDefault().register(it) }
        binding.listTextView.performClick()
        EventBus.getDefault().unregister(events)
        assertEquals(service.currentTrack!!.bookID, events.bookId)
        assertTrue(player.get().isFinishing)
    }
}
