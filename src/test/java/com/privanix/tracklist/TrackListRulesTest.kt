/*
 * Checks the track list's download rules: download-all and stop-all, a row button that cancels its
 * running download, a list reloaded from the database that still tracks that download, the row
 * menu's download and delete, and handling when offline. open builds a TrackScreen and can point
 * the first track at a StalledFile, so that download stays at 10 percent and the others queue
 * behind it. Each test taps through the screen's helpers and reads the database tracks and the
 * download library's records.
 */
package com.privanix.tracklist

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.Button
import com.privanix.R
import com.privanix.model.PlayerStates
import com.privanix.player.MediaPlayerService
import com.tonyodev.fetch2.Status
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import com.privanix.app
import com.privanix.waitFor

@RunWith(RobolectricTestRunner::class)
class TrackListRulesTest {

    /**
     * A new StalledFile per test; it is closed after the screen, in close.
     */
    private val stalled = StalledFile()
    private lateinit var screen: TrackScreen

    @After
    fun close() {
        screen.close()
        stalled.close()
    }

    // With stallFirst, the first track's file never finishes, and the others wait behind it.
    private fun open(stallFirst: Boolean = false) {
        // The lambda runs inside TrackScreen's init, after the books are stored and before the
        // list opens.
        screen = TrackScreen { if (stallFirst) updateTrack(tracks()[0].copy(path = stalled.url)) }
    }

    private fun downloadAll(): Button = screen.activity.findViewById(R.id.btnDownloadAll)

    private fun chooseFromMenu(position: Int, item: String) {
        screen.tap(screen.row(position).findViewById(R.id.img_menu))
        // The row's menu is the latest dialog; its first item's text depends on whether the
        // track's file exists.
        val menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
        assertEquals(item, menu.items[0])
        menu.clickOnItem(0)
    }

    @Test
    fun downloadAllFetchesEveryTrack() {
        open()
        screen.tap(downloadAll())
        waitFor { screen.tracks().all { it.pathLocal.isNotEmpty() } }
        screen.tracks().forEach { assertTrue(File(it.pathLocal).length() > 0) }
        // Even after every track has finished, the button keeps the text it shows while downloads
        // run, the same text the stop-all test waits for.
        assertEquals("توقف همه", downloadAll().text)
    }

    @Test
    fun stopAllCancelsTheRunningAndTheWaitingDownloads() {
        open(stallFirst = true)
        screen.tap(downloadAll())
        // 10 is the 100 of 1000 bytes that StalledFile sends, so the first download is running and
        // the other two are waiting.
        waitFor { downloadAll().text == "توقف همه" && screen.button(0).currentProgress == 10 }

        screen.tap(downloadAll())
        assertEquals("دانلود همه", downloadAll().text)
        val downloads = screen.downloads().values
        // All three downloads are on record, including the two that never started, and all of them
        // are cancelled.
        assertEquals(3, downloads.size)
        assertTrue(downloads.all { it.status == Status.CANCELLED })
        assertTrue(screen.tracks().all { it.pathLocal.isEmpty() })
    }

    @Test
    fun theButtonCancelsTheRunningDownload() {
        open(stallFirst = true)
        screen.tap(screen.button(0))
        // The button is tapped again only once the download is running, so the second tap cancels
        // it instead of starting it.
        waitFor { screen.button(0).currentProgress == 10 }

        screen.tap(screen.button(0))
        assertEquals(Status.CANCELLED, screen.downloads()[stalled.url]!!.status)
    }

    @Test
    fun aReloadedListKeepsTheRunningDownload() {
        open(stallFirst = true)
        screen.tap(screen.button(0))
        waitFor { screen.button(0).currentProgress == 10 }

        // The player marks the second track played, so the list comes again from the database.
        screen.updateTrack(screen.tracks()[1].copy(hasPlayed = true))
        // Waits until the reloaded list shows the played mark, so the tap below lands on a row
        // that has been bound again.
        waitFor { screen.row(1).findViewById<View>(R.id.fram_has_played).visibility == View.VISIBLE }
        screen.tap(screen.button(0))
        assertEquals(Status.CANCELLED, screen.downloads()[stalled.url]!!.status)
    }

    @Test
    fun theMenuDownloadsAFileAndDeletesItUnlessTheTrackPlays() {
        open()
        chooseFromMenu(0, "دانلود فایل")
        waitFor { screen.tracks()[0].pathLocal.isNotEmpty() }
        val track = screen.tracks()[0]
        val file = File(track.pathLocal)

        // A track with the same id marked IS_PLAYING makes delete refuse: the toast shows and the
        // file stays.
        MediaPlayerService.trackData().value = track.copy().apply { playing = PlayerStates.IS_PLAYING }
        chooseFromMenu(0, "حذف فایل")
        assertEquals("خطا", ShadowToast.getTextOfLatestToast())
        assertTrue(file.exists())

        // With the track marked IS_NOT_PLAYING, the delete goes through.
        MediaPlayerService.trackData().value = track.copy().apply { playing = PlayerStates.IS_NOT_PLAYING }
        chooseFromMenu(0, "حذف فایل")
        waitFor { screen.tracks()[0].pathLocal.isEmpty() }
        assertFalse(file.exists())
        // A deleted file can be downloaded again, once the list has come again from the database.
        Thread.sleep(300)
        // Runs the list update that was posted while the thread slept, so the menu offers
        // downloading again.
        ShadowLooper.idleMainLooper()
        chooseFromMenu(0, "دانلود فایل")
        waitFor { screen.tracks()[0].pathLocal.isNotEmpty() && file.exists() }
    }

    @Test
    fun offlineADownloadOnlyShowsAToast() {
        open()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network is reported as a disconnected Wi-Fi connection.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED
            )
        )
        screen.tap(screen.button(0))
        assertEquals("لطفا به اینترنت متصل شوید.", ShadowToast.getTextOfLatestToast())
        // While offline, the tap shows only the toast and no download is recorded.
        assertTrue(screen.downloads().isEmpty())
    }
}
