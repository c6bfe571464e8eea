package app.book.dao

import com.privanix.model.Book
import com.privanix.model.BookAndTrack
import com.privanix.model.Track
import kotlinx.coroutines.flow.Flow

/**
 * Downloaded books and their tracks (tables download_book and tracks); BookDaoImpl runs each call.
 */
interface BookDao {

    /**
     * Stores the books and each book's tracks, tagged with that book's bookID. Rows already stored
     * (same bookID, same track id) are kept as they are. BookDaoImpl runs it in one transaction.
     */
    fun upsertBooks(books: List<Book>) {
        insertBooks(books)
        insertTracks(books.flatMap { book -> book.tracks.map { it.copy(bookID = book.bookID) } })
    }

    fun insertBooks(books: List<Book>)

    fun insertTracks(tracks: List<Track>)

    fun updateTrack(track: Track)

    fun updateTracks(tracks: List<Track>)

    fun deleteAllTracks()

    fun deleteAllBooks()

    fun getBooksWithTracks(): Flow<List<BookAndTrack>>

    fun getTracksByBookId(bookID: Int): Flow<List<Track>>

    fun getBookById(bookID: Int): Flow<Book>

    fun searchBooksByTitle(query: String): Flow<List<Book>>
}
