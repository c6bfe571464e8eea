/*
 * Exposes a book and its track list to observers as LiveData, each filled by collecting a
 * repository flow in viewModelScope. Both loads take the same path: send Loading through the
 * inherited events channel when collection starts, store every emitted Resource, then on Error
 * also copy the details into errorData and send an Error event, or send Done on Success. The
 * update methods collect their flows but ignore every emission.
 */
package app.tracklist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import items.ItemViewModel.Done
import items.ItemViewModel.Error
import items.ItemViewModel.Loading
import app.repository.BookRepository
import com.privanix.model.Book
import com.privanix.model.Track
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import viewmodel.BaseViewModel

class TrackViewModel(private val bookRepository: BookRepository) : BaseViewModel() {

    private val bookData: MutableLiveData<Resource<Book>> = MutableLiveData()
    private val trackListData: MutableLiveData<Resource<List<Track>>> = MutableLiveData()


    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun loadBook(id: Int) {

        viewModelScope.launch {

            bookRepository.getBook(id)
                    .onStart {
                        events.trySend(Loading)

                    }.collect { result ->
                        bookData.value = result

                        // bookData is set before this check, so observers of getBook see failures
                        // as well; Resource kinds other than Error and Success send no event.
                        if (result is Resource.Error) {
                            val errorDetails = result.errorDetails
                            errorData.value = Resource.Error(errorDetails)
                            events.trySend(Error(errorDetails.message))
                        } else if (result is Resource.Success) {
                            events.trySend(Done)
                        }
                    }
        }
    }

    fun getBook(): LiveData<Resource<Book>> = bookData

    /**
     * Each call launches its own collector, so repeated calls may run at once and write the same
     * LiveData in whatever order emissions arrive.
     */
    fun loadTrackList(id: Int) {
        viewModelScope.launch {
            bookRepository.getTrackList(id)
                    .onStart {
                        events.trySend(Loading)
                    }
                    .collect {
                        trackListData.value = it
                        if (it is Resource.Error) {
                            val errorDetails = it.errorDetails
                            errorData.value = Resource.Error(errorDetails)
                            events.trySend(Error(errorDetails.message))
                        } else if (it is Resource.Success) {
                            events.trySend(Done)
                        }
                    }
        }
    }

     fun getTrackList(): LiveData<Resource<List<Track>>> = trackListData

    /**
     * Collecting is what makes the repository flow run; emitted values are discarded, so callers
     * get no result or event.
     */
    fun updateTrack(track: Track){
        viewModelScope.launch {
            bookRepository.updateTrack(track)
                    .onStart {

                    }.collect {

                    }
        }
    }
    fun updateTrackList(tracks: List<Track>){
        viewModelScope.launch {
            bookRepository.updateTracks(tracks)
                    .onStart {

                    }.collect {

                    }
        }
    }

}
