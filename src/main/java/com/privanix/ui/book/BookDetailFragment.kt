/*
 * Shows one book's details from an id taken from the fragment arguments or from a BookIdEvent. For
 * that id it asks the view model to load the book and puts a TrackListFragment into the
 * fragment_track_list container. The book LiveData is observed for the view's lifetime. On a
 * Success result the book is bound to the layout, its header image is loaded, and its tracks are
 * copied and numbered. The app bar's scroll offset controls the toolbar title.
 */
package com.privanix.ui.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseFragment
import app.binding.BookBinding
import viewmodel.BookDetailViewModel
import app.event.BookIdEvent
import app.tracklist.TrackListFragment
import util.FragmentUtils
import com.google.android.material.appbar.AppBarLayout
import com.privanix.R
import com.privanix.model.Book
import com.privanix.model.Track
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import resource.Resource
import utils.loadImage

@Suppress("TooManyFunctions")
class BookDetailFragment : BaseFragment<BookBinding, BookDetailViewModel>(),  AppBarLayout.OnOffsetChangedListener {

    @Suppress("PrivatePropertyName")
    override fun getLayoutId(): Int = R.layout.fragment_book_detail

    @Suppress("PrivatePropertyName")
    override fun getViewModelClass() = BookDetailViewModel::class.java

    /**
     * Last book from a Success result. It stays null until one arrives, so the toolbar title is
     * null until then.
     */
    private var book: Book? = null
    /**
     * Fragment-owned copy of the book's tracks, cleared and refilled on every Success so repeated
     * deliveries do not add duplicates.
     */
    private val tracks = arrayListOf<Track>()

    /**
     * maxScroll is the distance the app bar can collapse. With an app bar of 600 and a toolbar of
     * 150, maxScroll is 450. An offset of -450 shows the title, and -200 sets an empty one.
     */
    private fun updateToolbarTitle(offset: Int, maxScroll: Int) {
        if (abs(offset) >= maxScroll) {
            binding.toolbar.setTitle(book?.title)
        } else if (offset < 0){
            binding.toolbar.setTitle("")
        } else {
            binding.toolbar.setTitle("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bookId = arguments?.getInt("BOOK_DETAIL_ID")
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed. It
        // is registered before loadBook below is called.
        viewModel.book.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                book = it.data
                book?.let { book ->
                    binding.setBook(book)
                    loadImage(binding.headerImage, book.image)
                    tracks.clear()
                    tracks.addAll(book.tracks)
                    // Each track's index is its position in the list plus one, also when the same
                    // book is delivered again. A track at position 2 gets index 3.
                    tracks.forEachIndexed { index, track ->
                        track.index = index + 1
                    }
                }
            }
        }
        // bookId is null only when there are no arguments. A missing key in a present
        // Bundle yields 0, which still gets loaded.
        if (null != bookId) {
            viewModel.loadBook(bookId)
            FragmentUtils.replaceFragment(requireActivity() as AppCompatActivity, R.id.fragment_track_list,
                TrackListFragment.newInstance(bookId))
        }
    }

    /**
     * Runs on the main thread because it replaces a fragment. It does the same load and track-list
     * swap as the arguments path, for the event's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookIdEvent) {
        event.bookId.let {
            viewModel.loadBook(it)
            FragmentUtils.replaceFragment(requireActivity() as AppCompatActivity, R.id.fragment_track_list,
                TrackListFragment.newInstance(it))
        }
    }

    /**
     * Injection runs before super.onCreate, so injected members are set before the base class's
     * creation steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * createBinding must run before the app bar is touched. The listener and the zero background
     * alpha are set before the root view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        createBinding(inflater, container)
        binding.appBar.addOnOffsetChangedListener(this)
        binding.appBar.background.alpha = 0
        return binding.root
    }

    /**
     * The app bar reports 0 when fully expanded and a more negative offset as it collapses.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        updateToolbarTitle(offset, appBarLayout.height - binding.toolbar.height)
    }

    companion object
}
