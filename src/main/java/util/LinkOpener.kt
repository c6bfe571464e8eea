package util

import android.content.Context
import android.content.Intent
import android.net.Uri

object LinkOpener {

    /**
     * Opens url in the browser, or whatever app handles it.
     */
    fun openUrl(url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
