package viewmodel

import app.prefs.SessionStore
import com.privanix.model.User

class HomeViewModel(private val userSession: SessionStore) : BaseViewModel() {

    /**
     * The logged-in user, whose cookies the store page gets; null when logged out.
     */
    fun getUser(): User? = if (userSession.hasToken()) userSession.user else null
}
