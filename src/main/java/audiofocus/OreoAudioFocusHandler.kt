/*
 * request builds a media focus request for speech, with the caller's listener, and keeps it in
 * focusRequest before asking AudioManager for focus. abandon must hand back that same request
 * object, which is why it is stored.
 */
package audiofocus

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Audio focus through AudioFocusRequest, for Oreo and above. abandon releases the last request.
 */
@RequiresApi(Build.VERSION_CODES.O)
class OreoAudioFocusHandler(context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequest? = null

    fun request(listener: AudioManager.OnAudioFocusChangeListener) {
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener(listener)
            .build()
        // A second request replaces the stored one, so abandon releases only the latest.
        focusRequest = request
        audioManager.requestAudioFocus(request)
    }

    fun abandon() {
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        // Cleared so a second abandon does nothing.
        focusRequest = null
    }
}
