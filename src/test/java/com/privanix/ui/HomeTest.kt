/*
 * Checks the home tab's web view: the page it loads, the login cookies it sets, which followed
 * links its client keeps from the web view and what those links do, pull-to-refresh, and the two
 * back controls. follow puts a link to the client through a hand-made request. scrolled fires the
 * view tree's scroll listeners by reflection. Tests run with and without a logged-in user.
 */
package com.privanix.ui

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import com.privanix.logIn

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @After
    fun tearDown() = closeMain()

    /**
     * Every test expects the web view to have loaded this page first.
     */
    private val store = "https://station.example/?mobile_app=1"

    /**
     * Taps the home item and returns the home host that is shown afterwards.
     */
    private fun MainActivity.openHome(): View = tap(R.id.home).let { shown(R.id.nav_host_home) }

    /** What the web view asks its client when the page follows a link to [url]. */
    private fun WebView.follow(url: String): Boolean =
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
            // Only the URL varies; the request is always a main-frame GET with a gesture and no
            // redirect.
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    /** Tells the scroll listeners, as the next frame's draw does (Robolectric draws no frames). */
    private fun scrolled(view: View) =
        ReflectionHelpers.callInstanceMethod<Any>(view.viewTreeObserver, "dispatchOnScrollChanged")

    @Test
    fun theStoreOpensWithTheUsersCookiesAndADownloadsLinkSelectsTheLibrary() {
        val user = logIn()
        val activity = launchMain()
        val webView = activity.openHome().findViewById<WebView>(R.id.webView)
        assertEquals(store, shadowOf(webView).lastLoadedUrl)
        // getCookie joins the cookies as pairs separated by "; ".
        val cookies = CookieManager.getInstance().getCookie("https://station.example/").split("; ")
        // Exactly the user's two cookies are present, compared as a set so their order does not
        // matter.
        assertEquals(
            setOf(
                "${user.loggedInCookie!!.name}=${user.loggedInCookie!!.value}",
                "${user.authCookie!!.name}=${user.authCookie!!.value}"
            ),
            cookies.toSet()
        )

        // True means the client keeps the link; the downloads link switches the pager to page 2
        // and selects the library item.
        assertTrue(webView.follow("https://station.example/my-account/downloads/"))
        assertEquals(2, activity.findViewById<ViewPager>(R.id.main_pager).currentItem)
        assertEquals(R.id.library, activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun loggedOutTheStoreOpensWithoutCookiesAndOnlyDownloadsAndPlayerLinksAreHeld() {
        val activity = launchMain()
        val webView = activity.openHome().findViewById<WebView>(R.id.webView)
        assertEquals(store, shadowOf(webView).lastLoadedUrl)
        // When logged out, no cookie at all is set for the store's host.
        assertNull(CookieManager.getInstance().getCookie("https://station.example/"))

        assertTrue(webView.follow("https://station.example/player/12"))
        assertFalse(webView.follow("https://station.example/shop/"))
        // Neither the held player link nor the passed shop link moves the pager off page 1.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.main_pager).currentItem)
    }

    @Test
    fun pullRefreshesOnlyAtTheTopAndBackGoesBackInThePageHistory() {
        val home = launchMain().openHome()
        val webView = home.findViewById<WebView>(R.id.webView)
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        pull(swipe)
        // A pull at the top reloads the page exactly once.
        assertEquals(1, shadowOf(webView).reloadInvocations)
        webView.scrollTo(0, 300)
        scrolled(webView)
        // Once the page is scrolled down, pulling is turned off; back at the top it is turned on
        // again.
        assertFalse(swipe.isEnabled)
        webView.scrollTo(0, 0)
        scrolled(webView)
        assertTrue(swipe.isEnabled)

        // The store page, then a page its link led to.
        shadowOf(webView).pushEntryToHistory(store)
        shadowOf(webView).pushEntryToHistory("https://station.example/shop/")
        home.findViewById<View>(R.id.txt_back).performClick()
        // After the txt_back click, the web view is back on the store page.
        assertEquals(store, webView.url)
        home.findViewById<View>(R.id.img_back).performClick()
        // Across both back clicks, the web view's goBack ran once in total.
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }
}
