package headset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.common.BroadcastHelper

/**
 * Pauses the player when the headset is unplugged or the audio is about to become noisy. The
 * plug state delivered on registration (a sticky broadcast) is not an unplug and is skipped.
 */
class HeadsetPlugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (isInitialStickyBroadcast) return
        val unplugged = intent.action == Intent.ACTION_HEADSET_PLUG && intent.getIntExtra("state", -1) == 0
        if (unplugged || intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            BroadcastHelper.sendAction(context, "com.privanix.musicplayer.action.PAUSE")
        }
    }
}
