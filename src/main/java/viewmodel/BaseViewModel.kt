package viewmodel

import android.os.SystemClock
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import items.ItemViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import resource.Resource

/**
 * errorData is what the base screens observe through getLiveData; events sent to the channel
 * become the list state in items, which the list bindings show.
 */
open class BaseViewModel : ViewModel() {

    protected val errorData = MutableLiveData<Resource<*>>()

    val events = Channel<ItemViewModel>(Channel.UNLIMITED)

    val items = ObservableField<ItemViewModel>()

    private val createdAt = SystemClock.elapsedRealtime()

    init {
        viewModelScope.launch {
            for (event in events) items.set(event)
        }
    }

    fun getLiveData(): LiveData<Resource<*>> = errorData

    /**
     * Logs and returns how long this view model has lived, in milliseconds.
     */
    fun measureTime(): Long {
        val elapsed = SystemClock.elapsedRealtime() - createdAt
        Log.d(javaClass.simpleName, "lifetime $elapsed ms")
        return elapsed
    }
}
