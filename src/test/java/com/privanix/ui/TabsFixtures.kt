package com.privanix.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.BookBinding
import com.privanix.R
import com.privanix.TestApi
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import library.BookAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import resource.Resource
import java.time.Duration
import com.privanix.app
import com.privanix.waitFor

// Shared steps of the tab tests: a user logged in at the API stand-in, the launcher activity,
// what the user touches, and polling for background work.

/** Loads the logged-in user's books from the API stand-in into the database. */
fun storeBooks() {
    runBlocking {
        app.component.bookRepository.getAllBook(app.component.sessionStore.token)
            .first { it is Resource.Success && it.data.isNotEmpty() }
    }
}

private var started: ActivityController<MainActivity>? = null

/** Starts MainActivity (with [intent]) and runs what its start posts. */
fun launchMain(intent: Intent? = null): MainActivity {
    TestApi.server
    // Picasso takes its context from its provider, which Robolectric does not start by itself.
    Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
    started = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    ShadowLooper.idleMainLooper()
    return started!!.get()
}

/** Ends the started activity, so its screens leave the process-wide EventBus. */
fun closeMain() {
    started?.pause()?.stop()?.destroy()
    started = null
}

/** Taps the view [id] of this activity and runs what that posts. */
fun MainActivity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** The destination the library tab shows. */
fun MainActivity.libraryDestination(): Int? =
    Navigation.findNavController(this, R.id.nav_host_library).currentDestination?.id

/** The screen the nav host [navHostId] shows. */
fun MainActivity.shown(navHostId: Int): View =
    FragmentManager.findFragment<Fragment>(findViewById(navHostId)).childFragmentManager
        .findFragmentById(navHostId)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

/** The library grid, once it shows [count] books. */
fun MainActivity.bookGrid(count: Int): RecyclerView {
    val list = shown(R.id.nav_host_library).findViewById<RecyclerView>(R.id.recycle_view_widget)
    waitFor { list.adapter!!.itemCount == count }
    idle(20)
    return list
}

/** The title the open book detail shows, once the book is loaded. */
fun MainActivity.bookDetailTitle(): String {
    val title = DataBindingUtil.getBinding<BookBinding>(shown(R.id.nav_host_library))!!.titleView
    waitFor { title.text.isNotEmpty() }
    return title.text.toString()
}

fun RecyclerView.titles() = (0 until childCount).map {
    (findViewHolderForAdapterPosition(it) as BookAdapter.ViewHolder).binding.titleView.text.toString()
}

/** A pull on [swipe]: it shows the spinner and tells its listener. */
fun pull(swipe: SwipeRefreshLayout) {
    swipe.isRefreshing = true
    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
}

/** Runs the main looper for [ms] milliseconds of clock time (0: what is due now). */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
