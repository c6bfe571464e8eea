/*
 * Supplies the UI with the user's book list and a debounced book search, both as LiveData, and
 * reports progress through the inherited events channel. getBookList collects the repository flow
 * for the session token into bookListState and copies errors into errorData. setSearchQuery feeds
 * searchQuery, and once input goes quiet that value starts a repository search that replaces any
 * search still running.
 */
package app.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import items.ItemViewModel
import app.prefs.SessionStore
import app.repository.BookRepository
import com.privanix.model.Book
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import viewmodel.BaseViewModel

class LibraryViewModel(
    private val bookRepository: BookRepository,
    private val userSession: SessionStore,
) : BaseViewModel() {

    private val bookListState = MutableLiveData<Resource<List<Book>>>()

    /**
     * With no replay or buffer, a query emitted while nothing observes searchBookListLiveData is
     * dropped.
     */
    private val searchQuery = MutableSharedFlow<String>()

    /**
     * Queries that arrive within 500 ms of each other collapse to the last one, so typing "a",
     * "ab" and "abc" quickly runs one search for "abc". flatMapLatest cancels an earlier search
     * flow when a newer query arrives.
     */
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    val searchBookListLiveData = searchQuery
        .debounce(500)
        .flatMapLatest {
            events.send(ItemViewModel.Loading)
            bookRepository.getBookSearch(it)
        }.catch { it.printStackTrace() }
        .asLiveData()

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun isLoggedIn(): Boolean = userSession.hasToken()

    fun getBookListState(): LiveData<Resource<List<Book>>> = bookListState

    fun getBookList() {
        viewModelScope.launch {
            bookRepository.getAllBook(userSession.token)
                .onStart { events.send(ItemViewModel.Fetching) }
                .collect {
                    bookListState.value = it
                    // An error goes both to errorData and out as an Error event. A Success with an
                    // empty list sends no event.
                    if (it is Resource.Error) {
                        errorData.value = Resource.Error(it.errorDetails)
                        events.send(ItemViewModel.Error(it.errorDetails.message))
                    } else if (it is Resource.Success && it.data.isNotEmpty()) {
                        events.send(ItemViewModel.Loading)
                    }
                }
        }
    }

    fun setSearchQuery(search: String) {
        viewModelScope.launch { searchQuery.emit(search) }
    }
}
