/*
 * Logs a user in and keeps the session on success. loginUser collects the repository flow in
 * viewModelScope and sets userData to Loading first. A Success stores its token and user in
 * SessionStore, and an Error is forwarded to the errorData inherited from BaseViewModel.
 */
package app.authentication.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.SessionStore
import app.repository.AuthenticationRepository
import com.privanix.model.User
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import viewmodel.BaseViewModel

class LoginViewModel(
    private val repository: AuthenticationRepository,
    private val userSession: SessionStore
) : BaseViewModel() {

    private val _userData: MutableLiveData<Resource<User>> = MutableLiveData()
    val userData: LiveData<Resource<User>>
        get() = _userData

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun loginUser(user: User) {
        viewModelScope.launch {
            repository.loginUser(user.username, user.password).onStart {
                _userData.value = Resource.Loading
            }.collect {
                if (it is Resource.Success) {
                    // If the token is null, userData never becomes Success and stays Loading,
                    // though the user is still saved below.
                    it.data.token?.let { value ->
                        userSession.saveToken(value)
                        _userData.value = it
                    }
                    // This runs for every Success, whether or not a token was present.
                    userSession.saveUser(it.data)
                } else if (it is Resource.Error) {
                    errorData.value = Resource.Error(it.errorDetails)
                }
            }
        }
    }

}
