package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Telephony

/**
 * Hands the text of each incoming SMS to onMessage while started. A message sent in parts
 * arrives as one text.
 */
class SmsRetriever(private val context: Context?, private val onMessage: (String) -> Unit) {

    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val text = Telephony.Sms.Intents.getMessagesFromIntent(intent)
                .joinToString("") { it.messageBody ?: "" }
            onMessage(text)
        }
    }

    fun start() {
        if (registered) return
        context?.registerReceiver(receiver, IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION))
        registered = context != null
    }

    fun stop() {
        if (!registered) return
        context?.unregisterReceiver(receiver)
        registered = false
    }
}
