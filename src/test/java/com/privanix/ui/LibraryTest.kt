/*
 * Robolectric tests of the library tab of MainActivity: logged out it shows the authentication
 * destination, logged in a two-column book grid filled from the database, with search,
 * pull-to-refresh and back. Tests log in before or after launchMain, wait for an item count with
 * bookGrid, and move the looper clock with idle to reach delayed work.
 */
package com.privanix.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.event.LoginSuccessEvent
import com.privanix.R
import com.privanix.ui.authentication.AuthenticationActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import com.privanix.app
import com.privanix.logIn
import com.privanix.waitFor

// Tall enough to show the whole grid.
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    /**
     * Runs after each test, passed or failed, so no test starts beside the previous activity.
     */
    @After
    fun tearDown() = closeMain()

    /**
     * The filtered list only appears once the caller advances the looper, 500 ms in these tests.
     */
    private fun search(activity: MainActivity, query: String) {
        val library = activity.shown(R.id.nav_host_library)
        library.findViewById<View>(R.id.ic_search).performClick()
        library.findViewById<EditText>(R.id.edt_search).setText(query)
    }

    @Test
    fun loggedOutTheLibraryOpensLoginRegisterAndRecovery() {
        val activity = launchMain()
        assertEquals(R.id.fragmentAuthentication, activity.libraryDestination())
        // The OPEN_TYPE extras must come out 1, 2, 3 in button order, the values
        // openAuthentication uses for the login, register and recovery screens.
        val openTypes = listOf(R.id.btn_login, R.id.btn_register, R.id.btn_recover_password).map { id ->
            activity.shown(R.id.nav_host_library).findViewById<View>(id).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(AuthenticationActivity::class.java.name, started.component!!.className)
            started.getIntExtra("OPEN_TYPE", 0)
        }
        assertEquals(listOf(1, 2, 3), openTypes)
    }

    @Test
    fun loggedInTheLibraryStoresAndShowsTheUsersBooksInTwoColumns() {
        logIn()
        val grid = launchMain().bookGrid(3)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("Mountain Roads", "Letters from the Sea", "The Quiet Garden"), grid.titles())
        // The test expects an empty title query to return every stored book, so 3 rows show the
        // books reached the database.
        assertEquals(3, runBlocking { app.component.bookDao.searchBooksByTitle("").first() }.size)
    }

    @Test
    fun afterALoginTheLibraryLeavesAuthenticationAndLoadsTheBooks() {
        val activity = launchMain()
        logIn()
        // The library reacts to this event, and idle(200) runs the navigation it posts.
        EventBus.getDefault().post(LoginSuccessEvent())
        idle(200)
        assertEquals(R.id.library_dest, activity.libraryDestination())
        activity.bookGrid(3)
        idle(400)
        assertEquals(R.id.library_dest, activity.libraryDestination())
    }

    @Test
    fun pullToRefreshLoadsTheBooksAgain() {
        logIn()
        val activity = launchMain()
        activity.bookGrid(3)
        // With the tables cleared the grid drops to 0, so 3 books after the pull can only come
        // from a reload.
        runBlocking { app.component.bookRepository.clearTables().first() }
        activity.bookGrid(0)
        val swipe = activity.shown(R.id.nav_host_library).findViewById<SwipeRefreshLayout>(R.id.refresh)
        pull(swipe)
        activity.bookGrid(3)
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun searchShowsMatchingTitlesOrNotFound() {
        logIn()
        val activity = launchMain()
        activity.bookGrid(3)
        search(activity, "Sea")
        idle(500)
        assertEquals(listOf("Letters from the Sea"), activity.bookGrid(1).titles())

        search(activity, "Opera")
        idle(500)
        val notFound = activity.shown(R.id.nav_host_library).findViewById<TextView>(R.id.no_item)
        // Its visibility changes on later looper work, so it is polled rather than read once.
        waitFor { notFound.visibility == View.VISIBLE }
        assertEquals("کتاب پیدا نشد!", notFound.text.toString())
        assertEquals(View.GONE, activity.bookGrid(0).visibility)
    }

    @Test
    fun searchRunsOnlyHalfASecondAfterTheLastKeystroke() {
        logIn()
        val activity = launchMain()
        val grid = activity.bookGrid(3)
        search(activity, "Mountain")
        // The second query comes 300 ms after the first and restarts the wait: 499 ms after it the
        // grid still holds all 3 books, and 1 ms more brings the single match.
        idle(300)
        search(activity, "Sea")
        idle(499)
        assertEquals(3, grid.adapter!!.itemCount)
        idle(1)
        assertEquals(listOf("Letters from the Sea"), activity.bookGrid(1).titles())
    }

    @Test
    fun clearingTheQueryShowsAllBooksAndBackClosesTheSearch() {
        logIn()
        val activity = launchMain()
        activity.bookGrid(3)
        search(activity, "Sea")
        idle(500)
        activity.bookGrid(1)
        val library = activity.shown(R.id.nav_host_library)
        library.findViewById<View>(R.id.img_toolbar_remove_search_text).performClick()
        idle(500)
        assertEquals(3, activity.bookGrid(3).childCount)
        // The first back closes the search bar instead of finishing the activity.
        activity.onBackPressed()
        assertEquals(View.GONE, library.findViewById<View>(R.id.lnt_search).visibility)
        assertFalse(activity.isFinishing)
        // The screen closed right after the search opens: its delayed focus finds no view.
        library.findViewById<View>(R.id.ic_search).performClick()
        closeMain()
        // idle(100) runs that delayed focus after closeMain, and an exception from it would fail
        // the test.
        idle(100)
    }
}
