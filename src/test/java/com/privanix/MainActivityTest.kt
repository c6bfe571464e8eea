/*
 * Checks under Robolectric that MainActivity starts with a three-page pager and a three-item
 * bottom bar.
 */
package com.privanix

import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privanix.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnTheLibraryTabWithThreeTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the queued main-thread work, so the pager and the navigation are set up before they
        // are read.
        ShadowLooper.idleMainLooper()
        val pager = activity.findViewById<ViewPager>(R.id.main_pager)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(3, nav.menu.size())
        // Index 2, the third page, must be current and must match the library item selected in the
        // bar.
        assertEquals(2, pager.currentItem)
        assertEquals(R.id.library, nav.selectedItemId)
    }
}
