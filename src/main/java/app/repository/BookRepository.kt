package app.repository

import repository.base.LocalBoundRepository
import com.privanix.dataSource.response.ApiSingleResponse
import com.privanix.model.Book
import com.privanix.model.BookResponse
import com.privanix.model.Track
import app.book.dao.BookDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import network.ApiService
import resource.ErrorDetails
import resource.ErrorType
import resource.Resource
import resource.buildError
import resource.handleResponse

/**
 * Wraps the book DAO and the API service in flows of Resource. Each method runs its work on
 * Dispatchers.IO and turns any thrown exception into one Resource.Error with a generic type and a
 * fixed title.
 */
class BookRepository(private val bookDao: BookDao, private val apiService: ApiService) {


    /**
     * Books are deleted before tracks. If the first delete throws, the second never runs and the
     * flow emits an error instead of success.
     */
    suspend fun clearTables(): Flow<Resource<Unit>> {
        return flow<Resource<Unit>> {
            bookDao.deleteAllBooks()
            bookDao.deleteAllTracks()
            emit(Resource.Success(Unit))
        }.catch {
            emit(Resource.Error(ErrorDetails().buildError(ErrorType.Generic, title = "خطا")))
        }.flowOn(Dispatchers.IO)
    }


    suspend fun getAllBook(token: String): Flow<Resource<List<Book>>> {
        // Fills in the three steps LocalBoundRepository works with: mapping joined local rows,
        // fetching with the token, and saving the fetched products.
        return object : LocalBoundRepository<List<Book>, ApiSingleResponse<BookResponse>>() {
            override fun loadLocal(): Flow<List<Book>> {

                //map because i want convert List<BookAndTrack>  to  List<Book>

                return bookDao.getBooksWithTracks().map { list ->//list = list<BookAndTrack>
                    val destination: MutableList<Book> = ArrayList()
                    // Each joined row becomes one Book, so a book with three tracks first appears
                    // three times.
                    list.forEach {
                        destination.add(
                            Book(
                                it.itemID,
                                it.bookID,
                                it.image,
                                it.title,
                                it.totalTracks
                            )
                        )
                    }

                    //remove duplicate
                    val books =
                        destination.distinctBy { it.bookID }

                    //set track to book
                    books.forEach { book ->
                        val bookAndTrackList = list.filter { it.bookID == book.bookID }
                        // distinctBy keeps the first row for each bookID, and each kept book then
                        // gets one Track per matching row. For rows (book 1, played), (book 1,
                        // unplayed) and (book 2, played), the result is two books: book 1 with two
                        // tracks and book 2 with one. Only hasPlayed is copied into each Track.
                        book.tracks = bookAndTrackList.map { bookAndTrack ->
                            Track(
                                hasPlayed = bookAndTrack.hasPlayed,
                            )
                        }
                    }
                    books
                }
            }

            override suspend fun fetchRemote(): ApiSingleResponse<BookResponse> {
                return handleResponse(apiService.getBooks(token))
            }

            override suspend fun saveCallResult(response: ApiSingleResponse<BookResponse>) {
                // Only response.data.products is passed to the DAO; other fields of the response
                // are not stored here.
                bookDao.upsertBooks(response.data.products)
            }
        }.asFlow().flowOn(Dispatchers.IO)

    }


    suspend fun getBook(bookId: Int): Flow<Resource<Book>> {

        return flow<Resource<Book>> {
            // emitAll keeps collecting the DAO flow, so each later value it produces is emitted as
            // a new Success until the collector stops or the DAO flow throws.
            emitAll(bookDao.getBookById(bookId).map { Resource.Success(it) })
        }.catch {
            emit(
                Resource.Error(
                    ErrorDetails().buildError(
                        ErrorType.Generic,
                        title = "کتاب پیدا نشد!"
                    )
                )
            )
        }
            .flowOn(Dispatchers.IO)
    }

    // searches the local books by title and reports an error when nothing matches
    suspend fun getBookSearch(title: String): Flow<Resource<List<Book>>> {
        return flow<Resource<List<Book>>> {

            // first() takes one snapshot and stops, so this flow emits exactly one value and does
            // not follow later changes to the table.
            val books = bookDao.searchBooksByTitle(title).first()

            // An empty match is reported as an Error rather than an empty Success, so callers see
            // the same result for no match as for a failing query.
            if (books.isEmpty())
                emit(
                    Resource.Error(
                        ErrorDetails().buildError(
                            ErrorType.Generic,
                            title = "کتاب پیدا نشد!"
                        )
                    )
                )
            else
                emit(Resource.Success(books))
        }.catch {
            emit(
                Resource.Error(
                    ErrorDetails().buildError(
                        ErrorType.Generic,
                        title = "کتاب پیدا نشد!"
                    )
                )
            )
        }
            .flowOn(Dispatchers.IO)
    }

    suspend fun getTrackList(bookId: Int): Flow<Resource<List<Track>>> {
        return flow<Resource<List<Track>>> {
            // Each track's position is added to its stored index. Indexes 0, 0, 0 come out as 0,
            // 1, 2, and indexes 5, 5 come out as 5, 6. The Track objects themselves are changed
            // before they are wrapped.
            emitAll(bookDao.getTracksByBookId(bookId).map {

                // shift each track's index by its position in the list
                it.forEachIndexed { position, track ->
                    track.index += position
                }

                Resource.Success(it)
            })

        }.catch {
            emit(
                Resource.Error(
                    ErrorDetails().buildError(
                        ErrorType.Generic,
                        title = "کتاب پیدا نشد!"
                    )
                )
            )
        }
            .flowOn(Dispatchers.IO)
    }


    suspend fun updateTrack(track: Track): Flow<Resource<Track>> {
        return flow<Resource<Track>> {
            // The emitted Track is the same object that was passed in, not a reloaded row, so the
            // Success carries the caller's values.
            bookDao.updateTrack(track)
            emit(Resource.Success(track))
        }.catch {
            emit(
                Resource.Error(
                    ErrorDetails().buildError(
                        ErrorType.Generic,
                        title = "ترک پیدا نشد!"
                    )
                )
            )
        }
            .flowOn(Dispatchers.IO)

    }

    suspend fun updateTracks(tracks: List<Track>): Flow<Resource<List<Track>>> {
        return flow<Resource<List<Track>>> {
            // All tracks go to the DAO in one call. If that call throws, the error is emitted in
            // place of the success and none of the list is emitted.
            bookDao.updateTracks(tracks)
            emit(Resource.Success(tracks))
        }.catch {
            emit(
                Resource.Error(
                    ErrorDetails().buildError(
                        ErrorType.Generic,
                        title = "ترک پیدا نشد!"
                    )
                )
            )
        }
            .flowOn(Dispatchers.IO)

    }


}
