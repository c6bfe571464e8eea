/*
 * Runs two registration flows, each in a coroutine in viewModelScope that collects a repository
 * flow. Each flow publishes Loading first and then every Resource it emits. Email registration
 * publishes to userState, and mobile registration publishes to eventState. Any Error is also
 * copied into errorData from BaseViewModel.
 */
package app.authentication.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base.SingleLiveEvent
import app.repository.AuthenticationRepository

import com.privanix.model.User

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import viewmodel.BaseViewModel

class RegisterViewModel(private val authenticationRepository: AuthenticationRepository): BaseViewModel() {

    private val userState = MutableLiveData<Resource<User>>()
    private val eventState = SingleLiveEvent<Resource<Any?>>()

    override fun onCleared() {
        super.onCleared()
        // Stops any registration collection still running, so no further values are written after
        // the ViewModel is cleared.
        viewModelScope.cancel()
    }

    /**
     * Callers get the read-only LiveData type, so only this class can set values.
     */
    fun getUserResult(): LiveData<Resource<User>> = userState
    fun getEventResult(): LiveData<Resource<Any?>> = eventState
    fun registerUsingEmail(user: User) {
        viewModelScope.launch {
            // onStart runs before the upstream flow emits, so observers see Loading before any
            // result. Setting value directly works because viewModelScope runs on the main
            // dispatcher.
            authenticationRepository.registerUsingEmail(user.username, user.password).onStart {
                userState.value = Resource.Loading
            }.collect {
                userState.value = it
                // An Error reaches both userState and errorData.
                if (it is Resource.Error) {
                    errorData.value = Resource.Error(it.errorDetails)
                }
            }
        }
    }

    fun registerUsingMobile(user: User) {
        viewModelScope.launch {
            // Only username and password are read from the User.
            authenticationRepository.sendRegisterMobileVerification(user.username, user.password).onStart {
                eventState.value = Resource.Loading
            }.collect {
                eventState.value = it
                if (it is Resource.Error) {
                    errorData.value = Resource.Error(it.errorDetails)
                }
            }
        }
    }


}
