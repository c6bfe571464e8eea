package app.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.privanix.player.MediaPlayerService

object BroadcastHelper {

    /**
     * Hands a player action with its extras to MediaPlayerService; FINISH stops the service.
     */
    fun sendAction(context: Context, action: String, extras: Bundle? = null) {
        val intent = Intent(context, MediaPlayerService::class.java).setAction(action)
        extras?.let { intent.putExtras(it) }
        if (action == "com.privanix.musicplayer.action.FINISH") {
            context.stopService(intent)
        } else {
            context.startService(intent)
        }
    }
}
