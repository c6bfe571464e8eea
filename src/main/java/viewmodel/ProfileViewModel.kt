/*
 * Exposes the login status and runs logout. logout collects clearTables in viewModelScope and
 * forwards each Resource to the observers of logoutResult.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.SessionStore
import app.repository.BookRepository
import kotlinx.coroutines.launch
import resource.Resource

class ProfileViewModel(
    private val bookRepository: BookRepository,
    private val userSession: SessionStore
) : BaseViewModel() {

    private val logoutState = MutableLiveData<Resource<Unit>>()

    fun isLoggedIn(): Boolean = userSession.hasToken()

    fun logoutResult(): LiveData<Resource<Unit>> = logoutState

    /**
     * Clears the stored books and tracks, then the token.
     */
    fun logout() {
        viewModelScope.launch {
            bookRepository.clearTables().collect {
                // The token is cleared only on Success, and before observers see that result, so a
                // failed clear leaves the user logged in.
                if (it is Resource.Success) userSession.clearToken()
                logoutState.value = it
            }
        }
    }
}
