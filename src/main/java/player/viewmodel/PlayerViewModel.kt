/*
 * Holds the book state for a player screen, loaded from BookRepository. loadBook collects the
 * repository's book flow in viewModelScope and sends Loading to events when collection starts.
 * Each emitted Resource is written to bookState, which getBook exposes read-only. Errors also go
 * to errorData and events, and a success sends Done.
 */
package player.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import items.ItemViewModel
import app.repository.BookRepository
import com.privanix.model.Book
import com.privanix.model.Track
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import viewmodel.BaseViewModel

class PlayerViewModel(
    private val bookRepository: BookRepository
) : BaseViewModel() {

    private val bookState = MutableLiveData<Resource<Book>>()
    private val tracksState = MutableLiveData<Resource<List<Track>>>()

    override fun onCleared() {
        super.onCleared()
        // Stops any running loadBook collection so that it can no longer write state.
        viewModelScope.cancel()
    }

    /**
     * Job of the current loadBook collection; it is null until the first call.
     */
    private var bookJob: Job? = null

    fun loadBook(bookId: Int) {
        // Each call starts a new collection and cancels the earlier one, so only the last
        // requested book writes bookState.
        bookJob?.cancel()
        bookJob = viewModelScope.launch {
            bookRepository.getBook(bookId)
                .onStart { events.trySend(ItemViewModel.Loading) }
                .collect(BookStateCollector())
        }
    }

    fun getBook(): LiveData<Resource<Book>> {
        return bookState
    }

    private inner class BookStateCollector : FlowCollector<Resource<Book>> {
        override suspend fun emit(value: Resource<Book>) {
            emitBook(value)
        }

        private suspend fun emitBook(value: Resource<Book>) {
            // bookState takes every result, including those that are neither Error nor Success,
            // before any event is sent.
            bookState.value = value
            when (value) {
                is Resource.Error -> {
                    errorData.value = Resource.Error(value.errorDetails)
                    // An error is reported twice: as a Resource on errorData and as a message
                    // event.
                    events.trySend(ItemViewModel.Error(value.errorDetails.message))
                }
                is Resource.Success -> events.trySend(ItemViewModel.Done)
                else -> {}
            }
        }
    }
}
