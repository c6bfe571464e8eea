/*
 * Robolectric tests of the profile tab: which account buttons show for a logged-in or logged-out
 * user, what logout clears, and which activity each button or link row starts. openProfile taps
 * the profile item and returns that tab's current screen, and visibleButtons keeps the fixed order
 * of buttons, so the lists compare directly.
 */
package com.privanix.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.prefs.getSessionPrefs
import com.privanix.R
import com.privanix.player.MediaPlayerService
import com.privanix.ui.authentication.AuthenticationActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.privanix.app
import com.privanix.logIn
import com.privanix.waitFor

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @After
    fun tearDown() = closeMain()

    private val buttons = listOf(R.id.btn_login, R.id.btn_register, R.id.btn_recover_password, R.id.btn_logout)

    private fun MainActivity.openProfile(): View = tap(R.id.profile).let { shown(R.id.nav_host_profile) }

    private fun View.visibleButtons() = buttons.filter { findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun logoutClearsTheSessionStopsThePlayerAndResetsTheLibrary() {
        logIn()
        // A stored current book lets the test see logout overwrite it.
        app.getSessionPrefs().edit().putString("TAG_BOOK", "{\"product_id\":101}").commit()
        val activity = launchMain()
        // Leaves the library on a book, so the end of the test shows that logout brought it back
        // to the grid.
        activity.bookGrid(3).getChildAt(0).performClick()
        val profile = activity.openProfile()
        assertEquals(listOf(R.id.btn_logout), profile.visibleButtons())

        profile.findViewById<View>(R.id.btn_logout).performClick()
        // Logout finishes in the background, so the test waits until the session store has no
        // token.
        waitFor { !app.component.sessionStore.hasToken() }
        assertEquals(buttons - R.id.btn_logout, profile.visibleButtons())
        // Both keys are expected to hold the text null after logout rather than be absent, since
        // an absent key would return the empty default.
        assertEquals("null", app.getSessionPrefs().getString("TAG_BOOK", ""))
        assertEquals("null", app.getSessionPrefs().getString("TAG_TRACK", ""))
        val stopped = shadowOf(app).nextStoppedService
        assertEquals(MediaPlayerService::class.java.name, stopped.component!!.className)
        assertEquals(0, runBlocking { app.component.bookDao.searchBooksByTitle("").first() }.size)
        idle(200)
        // After logout the library sits on library_dest and only switches to authentication when
        // its tab is tapped.
        assertEquals(R.id.library_dest, activity.libraryDestination())
        activity.tap(R.id.library)
        assertEquals(R.id.fragmentAuthentication, activity.libraryDestination())
    }

    @Test
    fun loggedOutTheProfileOffersLoginRegisterAndRecovery() {
        val activity = launchMain()
        val profile = activity.openProfile()
        assertEquals(buttons - R.id.btn_logout, profile.visibleButtons())
        val openTypes = (buttons - R.id.btn_logout).map {
            profile.findViewById<View>(it).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(AuthenticationActivity::class.java.name, started.component!!.className)
            started.getIntExtra("OPEN_TYPE", 0)
        }
        assertEquals(listOf(1, 2, 3), openTypes)
    }

    @Test
    fun linksOpenTheBrowserAndTheVersionIsShown() {
        val activity = launchMain()
        val profile = activity.openProfile()
        val opened = listOf(R.id.rowContact, R.id.rowAbout, R.id.rowPurchaseGuidLine).map {
            profile.findViewById<View>(it).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            // Each row starts an ACTION_VIEW intent, and the data strings are compared in row
            // order.
            started.dataString
        }
        assertEquals(
            listOf("https://station.example/contactus/", "https://station.example/aboutus/", "https://station.example/how-to-buy/"),
            opened
        )
        assertEquals("1.0.5-RELEASE", profile.findViewById<TextView>(R.id.txtAppVersion).text.toString())
    }
}
