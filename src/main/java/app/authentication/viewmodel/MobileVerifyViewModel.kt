/*
 * Registers an account from a mobile number, password and code. registerUsingMobile collects the
 * repository flow in viewModelScope. It sets registerState to Loading first and then passes every
 * emitted Resource through to it.
 */
package app.authentication.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.AuthenticationRepository
import com.privanix.model.User
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import viewmodel.BaseViewModel

class MobileVerifyViewModel(private val repository: AuthenticationRepository) : BaseViewModel() {

    private val _registerState: MutableLiveData<Resource<User>> = MutableLiveData()
    val registerState: LiveData<Resource<User>>
        get() = _registerState

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun registerUsingMobile(mobile: String, password: String, code: String) {
        viewModelScope.launch {
            repository.registerUsingMobile(mobile, password, code).onStart {
                _registerState.value = Resource.Loading
            }.collect {
                _registerState.value = it
                // Errors reach both registerState and errorData here, while the other
                // authentication view models send them only to errorData.
                if (it is Resource.Error)
                    errorData.value = Resource.Error(it.errorDetails)
            }
        }
    }
}
