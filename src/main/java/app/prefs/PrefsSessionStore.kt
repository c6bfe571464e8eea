/*
 * Stores the session user, auth token and playback speed in the given SharedPreferences. The user
 * is kept as Gson JSON, and every write commits synchronously.
 */
package app.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.privanix.model.User

class PrefsSessionStore(private val session: SharedPreferences) : SessionStore {
    override val user: User?
        get() {
            val result = session.getString(TAG_USER, null)
            // If nothing is stored, the string is null and Gson returns null, which gives a null
            // user.
            return Gson().fromJson(result, User::class.java)
        }

    /**
     * A missing token reads as the empty string, which hasToken treats as logged out.
     */
    override val token: String
        get() = session.getString(TAG_USER_TOKEN, "") as String

    override val playSpeed: Float?
        get() = session.getFloat(TAG_PLAY_SPEED, 1.0f)

    override fun saveUser(user: User) {
        with(session.edit()) {
            putString(TAG_USER, Gson().toJson(user))
            commit()
        }
    }

    override fun saveToken(token: String) {
        with(session.edit()) {
            putString(TAG_USER_TOKEN, token)
            commit()
        }
    }

    override fun clearToken() {
        // This relies on saveToken's default argument to store the empty string, so hasToken
        // becomes false.
        saveToken()
    }

    override fun savePlaySpeed(playSpeed: Float) {
        with(session.edit()) {
            putFloat(TAG_PLAY_SPEED, playSpeed)
            commit()
        }
    }

    override fun hasToken() = token.isNotEmpty()

    companion object {
        private const val TAG_USER = "TAG_USER"
        private const val TAG_USER_TOKEN = "TAG_USER_TOKEN"
        private const val TAG_PLAY_SPEED = "TAG_PLAY_SPEED"
    }
}
