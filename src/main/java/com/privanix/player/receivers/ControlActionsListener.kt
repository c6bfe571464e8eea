/*
 * Relays player control broadcasts. onReceive drops an intent that has no action. It re-sends any
 * of the four player actions through BroadcastHelper.sendAction with the same action string and
 * ignores every other action.
 */
package com.privanix.player.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common.BroadcastHelper

class ControlActionsListener : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // Only the player's own control actions are forwarded
        when (action) {
            "com.privanix.musicplayer.action.NEXT",
            "com.privanix.musicplayer.action.PREVIOUS",
            "com.privanix.musicplayer.action.PLAY_PAUSE",
            "com.privanix.musicplayer.action.FINISH" -> BroadcastHelper.sendAction(context, action)
        }
    }
}
