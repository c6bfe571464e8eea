/*
 * Checks the three ways outside controls reach the player: the notification's actions and delete
 * intent, ControlActionsListener's broadcasts, and RemoteControlReceiver's media-button key
 * events. Each receiver is called directly or through a pending intent. The outcome is read off
 * the app's recorded service starts and stops. startedAction and stoppedService each consume one
 * recorded request, so a null on the next read proves that no further request was made.
 */
package com.privanix.player

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import com.privanix.player.receivers.ControlActionsListener
import com.privanix.player.receivers.RemoteControlReceiver
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.privanix.app

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeedKeepingMediaPlayer::class])
class ReceiversTest {

    @Before
    fun setUp() = playerSetUp(4000)

    @After
    fun tearDown() = playerTearDown()

    /**
     * Consumes the next recorded start request and gives its action, or null when none is left.
     */
    private fun startedAction() = shadowOf(app).nextStartedService?.action

    private fun stoppedService() = shadowOf(app).nextStoppedService?.component?.className

    @Test
    fun notificationControlsReachTheServiceAndDismissingStopsIt() {
        val (service, tracks) = playing { it[0] }
        // Reads the notification the service posted under id 1556.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1556)
        // The asserts below show that the action at index 2 moves playback from tracks[0] to
        // tracks[1].
        notification.actions[2].actionIntent.send()
        // The pending intent is delivered as a broadcast on the main looper; only after this idle
        // is its start request recorded, which deliver then runs.
        ShadowLooper.idleMainLooper()
        deliver(service)
        assertEquals(tracks[1].id, service.currentTrack!!.id)

        notification.deleteIntent.send()
        ShadowLooper.idleMainLooper()
        assertEquals(MediaPlayerService::class.java.name, stoppedService())
    }

    @Test
    fun controlActionsAreRelayedAndFinishStopsThePlayer() {
        val listener = ControlActionsListener()
        // Each of these three actions is relayed unchanged, as the action of one start request.
        for (action in listOf("NEXT", "PREVIOUS", "PLAY_PAUSE").map { ACTION + it }) {
            listener.onReceive(app, Intent(action))
            assertEquals(action, startedAction())
        }
        listener.onReceive(app, Intent(ACTION + "PAUSE"))
        // PAUSE is not relayed: no start request is recorded.
        assertNull(startedAction())
        listener.onReceive(app, Intent(ACTION + "FINISH"))
        assertEquals(MediaPlayerService::class.java.name, stoppedService())
    }

    @Test
    fun remoteButtonsAndHeadsetClicksAreRelayed() {
        val receiver = RemoteControlReceiver()
        // Each press comes as key-down, then key-up.
        fun press(keyCode: Int, times: Int = 1) = repeat(times) {
            // The checks below show that each down-and-up pair relays at most one action.
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                receiver.onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, keyCode)))
            }
        }
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        assertEquals(ACTION + "PREVIOUS", startedAction())
        // The null proves that the pair for PREVIOUS produced exactly one request.
        assertNull(startedAction())
        // A pause key is relayed as PLAY_PAUSE, the same as the play/pause key.
        press(KeyEvent.KEYCODE_MEDIA_PAUSE)
        assertEquals(ACTION + "PLAY_PAUSE", startedAction())
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertEquals(ACTION + "PLAY_PAUSE", startedAction())
        assertNull(startedAction())
        press(KeyEvent.KEYCODE_HEADSETHOOK)
        // Headset clicks are read only after the main looper has run 700 ms: one press gives
        // PLAY_PAUSE, and two presses give NEXT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(ACTION + "PLAY_PAUSE", startedAction())
        press(KeyEvent.KEYCODE_HEADSETHOOK, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(ACTION + "NEXT", startedAction())
        press(KeyEvent.KEYCODE_HEADSETHOOK, 3)
        // Three presses give PREVIOUS without advancing the clock at all.
        ShadowLooper.idleMainLooper()
        assertEquals(ACTION + "PREVIOUS", startedAction())
        press(KeyEvent.KEYCODE_MEDIA_STOP)
        // The stop key stops the service instead of relaying a start request.
        assertEquals(MediaPlayerService::class.java.name, stoppedService())
    }
}
