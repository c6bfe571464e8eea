/*
 * Opens a book's detail from the library grid and from BookIdEvents, and checks the title, the
 * cover, the collapsing toolbar title, the track-list fragment's argument and going back to the
 * library. The first test clicks a grid item; the second posts two events in a row and checks that
 * the second replaces the first.
 */
package com.privanix.ui

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.BookBinding
import app.event.BookIdEvent
import app.tracklist.TrackListFragment
import com.privanix.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.privanix.logIn
import com.privanix.waitFor

@RunWith(RobolectricTestRunner::class)
class BookDetailTest {

    @After
    fun tearDown() = closeMain()

    @Test
    fun aGridItemOpensTheBookWithCoverTitleAndItsTrackList() {
        logIn()
        val activity = launchMain()
        // The first child of the grid is clicked; the asserts show that it opens the book with id
        // 103.
        activity.bookGrid(3).getChildAt(0).performClick()
        idle()
        assertEquals(R.id.book_detail_dest, activity.libraryDestination())
        assertEquals("Mountain Roads", activity.bookDetailTitle())

        val binding = DataBindingUtil.getBinding<BookBinding>(activity.shown(R.id.nav_host_library))!!
        // The cover loads asynchronously; the wait ends once it has become a BitmapDrawable.
        waitFor { binding.headerImage.drawable is BitmapDrawable }
        val toolbarTitle = binding.toolbar.findViewById<TextView>(R.id.txt_title)
        // With the header expanded, the toolbar title is hidden.
        assertEquals(View.INVISIBLE, toolbarTitle.visibility)
        // Collapses the bar without animation; the short idle lets the offset change reach the
        // title.
        binding.appBar.setExpanded(false, false)
        idle(100)
        assertEquals("Mountain Roads", toolbarTitle.text.toString())
        assertEquals(View.VISIBLE, toolbarTitle.visibility)

        val tracks = activity.supportFragmentManager.findFragmentById(R.id.fragment_track_list)
        assertTrue(tracks is TrackListFragment)
        // The track list receives the opened book's id through its BOOK_DETAIL_ID argument.
        assertEquals(103, tracks!!.requireArguments().getInt("BOOK_DETAIL_ID"))
    }

    @Test
    fun aBookIdEventOpensTheBookAndAnotherOneSwitchesIt() {
        logIn()
        // The books are stored before the events are posted, so ids 101 and 102 can be resolved.
        storeBooks()
        val activity = launchMain()
        EventBus.getDefault().post(BookIdEvent(101))
        idle(200)
        assertEquals("The Quiet Garden", activity.bookDetailTitle())

        EventBus.getDefault().post(BookIdEvent(102))
        idle(200)
        // The second event switches the detail shown to the other book.
        waitFor { activity.bookDetailTitle() == "Letters from the Sea" }
        activity.onBackPressed()
        idle()
        // One back press returns to the library, so the switch left no earlier detail to go back
        // to.
        assertEquals(R.id.library_dest, activity.libraryDestination())
    }
}
