/*
 * Checks BookRepository against the test server and its database. A new user's books are fetched
 * and stored, then read back for search, track lists and track updates. Every test starts with
 * loadBooks, which empties the tables first, so rows stored by earlier tests never leak in.
 */
package com.privanix.data

import app.repository.BookRepository
import com.privanix.App
import com.privanix.TestApi
import com.privanix.model.Book
import com.privanix.model.Track
import di.AppComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.Resource

@RunWith(RobolectricTestRunner::class)
class BookRepositoryTest {

    private lateinit var component: AppComponent
    private lateinit var repository: BookRepository

    @Before
    fun setUp() {
        TestApi.server
        component = (RuntimeEnvironment.getApplication() as App).component
        repository = component.bookRepository
    }

    // Registers a new user and loads the user's books: the stored snapshot, then the one after
    // the server's books were saved.
    private fun loadBooks(): List<Resource<List<Book>>> = runBlocking {
        // Clearing first makes the stored snapshot empty, which the first test asserts.
        repository.clearTables().first()
        val user = component.authenticationRepository
            .registerUsingEmail("reader${System.nanoTime()}@example.com", "secret").first() as Resource.Success
        // take(2) ends collection after two emissions, so toList returns without waiting for the
        // flow to finish.
        repository.getAllBook(user.data.token!!).take(2).toList()
    }

    private fun tracks(bookId: Int): List<Track> =
        runBlocking { (repository.getTrackList(bookId).first() as Resource.Success).data }

    @Test
    fun getAllBookStoresTheBooksAndReturnsThemWithTheirTracks() {
        val (before, after) = loadBooks()
        assertEquals(emptyList<Book>(), (before as Resource.Success).data)
        val books = (after as Resource.Success).data
        assertEquals(listOf("Mountain Roads", "Letters from the Sea", "The Quiet Garden"), books.map { it.title })
        assertEquals(listOf(3, 2, 3), books.map { it.tracks.size })
        assertEquals(listOf(3, 2, 3), books.map { it.totalTracks })
    }

    @Test
    fun searchFindsStoredTitlesOnly() = runBlocking {
        loadBooks()
        val hit = repository.getBookSearch("Sea").first() as Resource.Success
        // Among the three stored titles, only Letters from the Sea contains Sea, and its id is
        // 102.
        assertEquals(listOf(102), hit.data.map { it.bookID })
        // A search with no match comes back as an Error, not as an empty Success.
        val miss = repository.getBookSearch("Desert").first() as Resource.Error
        assertEquals("کتاب پیدا نشد!", miss.errorDetails.message)
    }

    @Test
    fun getTrackListNumbersTheIndexes() {
        loadBooks()
        val list = tracks(101)
        // Track ids join the book id and the 1-based index with a dash; for example, 101-2 is the
        // second track.
        assertEquals(listOf("101-1", "101-2", "101-3"), list.map { it.id })
        assertEquals(listOf(1, 2, 3), list.map { it.index })
    }

    @Test
    fun updateTrackPersists() = runBlocking {
        loadBooks()
        // Changes the second track of book 102 in memory, then reads it back from the repository
        // to prove the update was written.
        val track = tracks(102)[1].apply {
            pathLocal = "/data/102-2.wav"
            currentPosition = 1500
            hasPlayed = true
        }
        assertTrue(repository.updateTrack(track).first() is Resource.Success)
        val stored = tracks(102)[1]
        assertEquals("/data/102-2.wav", stored.pathLocal)
        assertEquals(1500, stored.currentPosition)
        assertTrue(stored.hasPlayed)
    }
}
