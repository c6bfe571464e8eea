/*
 * Robolectric tests of MainActivity's bottom navigation: each item moves the ViewPager (profile 0,
 * home 1, library 2), reselecting library pops it to its grid, a BOOK_ID extra opens that book,
 * and back unwinds the pager, then the library, then the activity.
 */
package com.privanix.ui

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.privanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.privanix.app
import com.privanix.logIn

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @After
    fun tearDown() = closeMain()

    private fun MainActivity.page() = findViewById<ViewPager>(R.id.main_pager).currentItem

    @Test
    fun bottomNavigationSwitchesTabsAndReselectingTakesTheTabToItsStart() {
        logIn()
        val activity = launchMain()
        activity.tap(R.id.home)
        assertEquals(1, activity.page())
        activity.tap(R.id.profile)
        assertEquals(0, activity.page())
        activity.tap(R.id.library)
        assertEquals(2, activity.page())
        activity.bookGrid(3).getChildAt(0).performClick()
        idle()
        assertEquals(R.id.book_detail_dest, activity.libraryDestination())
        // Library is already the current page, so this tap pops its detail screen back to the
        // grid.
        activity.tap(R.id.library)
        assertEquals(R.id.library_dest, activity.libraryDestination())
    }

    @Test
    fun theBookIdExtraOpensThatBook() {
        logIn()
        storeBooks()
        // 102 is the id the test expects for Letters from the Sea among the books storeBooks
        // saved.
        val intent = Intent(app, MainActivity::class.java).putExtra("BOOK_ID", 102)
        val activity = launchMain(intent)
        idle(200)
        assertEquals(R.id.book_detail_dest, activity.libraryDestination())
        assertEquals("Letters from the Sea", activity.bookDetailTitle())
    }

    @Test
    fun backPopsTheTabThenGoesToLibraryThenLeaves() {
        logIn()
        val activity = launchMain()
        activity.bookGrid(3).getChildAt(0).performClick()
        activity.tap(R.id.home)

        // The first back returns from home to the library page with its detail still open, the
        // second pops to the grid, and the third finishes.
        activity.onBackPressed()
        assertEquals(2, activity.page())
        assertEquals(R.id.book_detail_dest, activity.libraryDestination())
        activity.onBackPressed()
        idle()
        assertEquals(R.id.library_dest, activity.libraryDestination())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
