/*
 * Contract for persisting the session user, auth token and playback speed.
 */
package app.prefs

import com.privanix.model.User

interface SessionStore {
    val user: User?
    val token: String
    val playSpeed: Float?

    fun saveUser(user: User)
    /**
     * The empty default lets callers clear the token.
     */
    fun saveToken(token: String = "")
    fun clearToken()
    fun savePlaySpeed(playSpeed: Float)
    fun hasToken(): Boolean
}
