/*
 * Stops MediaPlayerService whenever this receiver gets a broadcast; the intent's contents are
 * never read, so every delivery ends the service.
 */
package com.privanix.player.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privanix.player.MediaPlayerService

class NotificationDismissedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Logic for handling notification dismissal
        val serviceIntent = Intent(context, MediaPlayerService::class.java)
        context.stopService(serviceIntent)
    }
}
