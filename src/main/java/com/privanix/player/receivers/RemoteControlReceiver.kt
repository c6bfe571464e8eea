/*
 * Turns media-button broadcasts into player actions sent through BroadcastHelper. The next,
 * previous, play/pause-type and stop keys each map straight to one action. Headset-hook presses
 * are counted and later resolved by a Handler runnable into play/pause, next or previous. The
 * count, handler and stored context live in the companion object, so they persist across receiver
 * instances, which Android creates for each broadcast.
 */
package com.privanix.player.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.KeyEvent
import app.common.BroadcastHelper

class RemoteControlReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Counts headset-hook presses since the last dispatch and is reset to 0 after each one;
         * two presses 300 ms apart leave 2, and 700 ms after the second press NEXT is sent.
         */
        private var clickCount = 0
        private val handler = Handler()
        /**
         * Kept from the latest onReceive so the delayed runnable still has a context to send with
         * after onReceive has returned.
         */
        private lateinit var appContext: Context

        private val clickRunnable = Runnable {
            dispatchPendingAction()
        }

        private fun dispatchPendingAction() {
            // Nothing is sent when no presses are pending.
            if (clickCount == 0) return

            val action = when (clickCount) {
                1 -> "com.privanix.musicplayer.action.PLAY_PAUSE"
                2 -> "com.privanix.musicplayer.action.NEXT"
                else -> "com.privanix.musicplayer.action.PREVIOUS"
            }

            BroadcastHelper.sendAction(appContext, action)
            clickCount = 0
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        appContext = context

        val action = intent.action ?: return

        if (Intent.ACTION_MEDIA_BUTTON == action) {
            val event: KeyEvent? = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
            // Intents without a KeyEvent are ignored, and only key-up is handled, so each press
            // counts once.
            if (event == null || event.action != KeyEvent.ACTION_UP) {
                return
            }

            when (event.keyCode) {

                KeyEvent.KEYCODE_MEDIA_NEXT -> {
                    BroadcastHelper.sendAction(context, "com.privanix.musicplayer.action.NEXT")
                }

                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                    BroadcastHelper.sendAction(context, "com.privanix.musicplayer.action.PREVIOUS")
                }

                // Play, pause and play/pause keys all map to the single toggle action.
                KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    BroadcastHelper.sendAction(context, "com.privanix.musicplayer.action.PLAY_PAUSE")
                }

                KeyEvent.KEYCODE_HEADSETHOOK -> {
                    // Presses are counted; the action is chosen after a 700 ms pause or at the third press
                    clickCount++
                    handler.removeCallbacks(clickRunnable)

                    if (clickCount >= 3) {
                        handler.post(clickRunnable)
                    } else {
                        handler.postDelayed(clickRunnable, 700)
                    }
                }
                KeyEvent.KEYCODE_MEDIA_STOP -> {
                    BroadcastHelper.sendAction(context, "com.privanix.musicplayer.action.FINISH")

                }
            }
        }
    }
}
