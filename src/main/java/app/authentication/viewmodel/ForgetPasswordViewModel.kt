/*
 * Sends a password recovery request for a username and reports its progress through LiveData.
 * sendPasswordRecoveryLink collects the repository flow in viewModelScope: statusData gets Loading
 * when collection starts and the Success value on success. Failures go only to the errorData
 * inherited from BaseViewModel.
 */
package app.authentication.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.AuthenticationRepository
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import viewmodel.BaseViewModel

class ForgetPasswordViewModel(private val repository: AuthenticationRepository) : BaseViewModel() {

    private val _statusData: MutableLiveData<Resource<String>> = MutableLiveData()
    val statusData: LiveData<Resource<String>>
        get() = _statusData

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun sendPasswordRecoveryLink(username: String) {
        viewModelScope.launch {
            repository.forgetPassword(username).onStart {
                // This is set before the first emission, so after an Error, statusData still holds
                // Loading.
                _statusData.value = Resource.Loading
            }.collect {
                if (it is Resource.Success) {
                    _statusData.value = it
                } else if (it is Resource.Error) {
                    errorData.value = Resource.Error(it.errorDetails)
                }
            }
        }
    }
}
