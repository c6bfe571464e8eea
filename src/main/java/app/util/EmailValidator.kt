package app.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager

object EmailValidator {

    /**
     * Digits with an optional leading +, e.g. "09123456789"; anything else is taken as an email.
     */
    fun isPhoneNumber(value: String): Boolean = value.matches(Regex("\\+?[0-9]+"))

    /**
     * The length of the audio file at path in milliseconds, or 0 when it can't be read.
     */
    fun getDuration(path: String): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
        } catch (e: RuntimeException) {
            0
        } finally {
            retriever.release()
        }
    }

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    fun formatTime(millis: Int): String {
        val seconds = millis / 1000
        val hours = seconds / 3600
        return if (hours > 0) String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
        else String.format("%d:%02d", seconds / 60, seconds % 60)
    }
}
