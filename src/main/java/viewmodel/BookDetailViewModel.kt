/*
 * Holds one book's loading state. loadBook collects the repository's flow for an id into
 * bookState, and book exposes that state to observers.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.BookRepository
import com.privanix.model.Book
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.Resource

class BookDetailViewModel(private val bookRepository: BookRepository) : BaseViewModel() {

    private val bookState = MutableLiveData<Resource<Book>>()
    private var loadJob: Job? = null

    val book: LiveData<Resource<Book>>
        get() = bookState

    /**
     * A new id replaces the collection of the previous one.
     */
    fun loadBook(id: Int) {
        // Cancelling first stops an older id's flow from writing into bookState after the newer
        // one has started.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            bookRepository.getBook(id).collect { bookState.value = it }
        }
    }
}
