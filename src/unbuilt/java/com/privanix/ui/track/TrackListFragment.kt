/*
 * Shows the tracks of one book as a list, lets the user download, cancel or delete each track's
 * audio file, and opens the player when a track is tapped. The view model supplies the book and
 * its tracks. When tracks arrive, they are merged with download state already held in the list,
 * completed Fetch downloads are folded in, and the current play state from MediaPlayerService is
 * applied before the adapter redraws. A single listener, registered in onStart, writes each
 * Download back onto the matching Track. The match is by download id or by comparing the track's
 * path.
 */
package com.privanix.ui.track

import android.app.AlertDialog
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer

import com.privanix.App
import com.privanix.R
import com.privanix.player.MediaPlayerService
import com.privanix.ui.base.BaseFragment
import com.privanix.ui.player.PlayerActivity
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status

import java.io.File
import java.net.URI

import javax.inject.Inject

import databinding.TrackListBinding

import di.DaggerTrackListComponent

import tracklist.TrackListAdapter
import tracklist.TrackListViewModel

import model.Book
import model.PlayState
import model.Track

import util.NetworkUtils

import resource.Resource

class TrackListFragment : BaseFragment<TrackListBinding, TrackListViewModel>() {
    /**
     * Set only when the book load succeeds; until then, tapping a track opens nothing.
     */
    private var currentBook: Book? = null
    private var selectedTrack: Track? = null
    private var adapter: TrackListAdapter? = null
    private lateinit var fetch: Fetch
    /**
     * Hash of "listGroup_" plus the book id, set in onViewCreated. It is passed both to each new
     * Request and to fetch.p, so every track of one book shares it.
     */
    private var groupId: Int = 0
    /**
     * Set by the success callback in enqueueDownload and cleared by the button. It decides whether
     * a click stops or starts downloads, and which label the button shows.
     */
    private var downloadAllActive = false
    /**
     * The same instance is handed to the adapter as its data, so it is cleared and refilled in
     * place, never reassigned.
     */
    private var trackList = ArrayList<Track>()

    /**
     * Filled by the Dagger component in onCreate; it must be set before fetch is built from it.
     */
    @Inject
    lateinit var fetchConfiguration: FetchConfiguration

    override val layoutId = R.layout.fragment_track_list
    override val viewModelClass = TrackListViewModel::class.java

    companion object {
        fun newInstance(bookDetailId: Int) = TrackListFragment().apply {
            arguments = bundleOf("BOOK_DETAIL_ID" to bookDetailId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        createBinding(inflater, container, 4)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bookDetailId = arguments?.getInt("BOOK_DETAIL_ID")
        groupId = "listGroup_$bookDetailId".hashCode()

        // Captured by both observers, so a later tracks reload reapplies the last non-null playing
        // track seen since this view was created.
        var currentPlayingTrack: Track? = null

        binding.lTrack.c()

        adapter = TrackListAdapter(
            context = requireContext(),
            layout = R.layout.item_track,
            data = trackList,
            useManualDownload = false,
            onItemClick = ::onItemClick,
            onIdleButtonClick = ::onIdleButtonClick,
            onCancelButtonClick = ::onCancelButtonClick,
            onFinishButtonClick = ::onFinishButtonClick
        )
        adapter?.setHasStableIds(true)
        binding.lTrack.setAdapter(adapter)

        viewModel.book.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                currentBook = resource.data
            }
        }

        // Order matters. Download state is carried over from the old entries before the list is
        // cleared. Then completed downloads and play state are applied to the new entries, and
        // only after that is the adapter notified.
        viewModel.tracks.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                val tracks = resource.data
                restoreCompletedTracks(tracks)
                trackList.clear()
                trackList.addAll(tracks)
                refreshCompletedDownloads()
                refreshPlayingState(currentPlayingTrack)
                adapter?.notifyDataSetChanged()
            }
        }

        // With no arguments nothing is loaded and the list stays empty.
        bookDetailId?.let {
            viewModel.loadBook(bookDetailId)
            viewModel.loadTracks(bookDetailId)
        }

        MediaPlayerService.playingTrack
            .observe(viewLifecycleOwner, object : Observer<Track?> {
                override fun onChanged(value: Track?) {
                    // Null values are ignored, so the last highlighted state stays until a new
                    // track is emitted.
                    if (value != null) {
                        currentPlayingTrack = value
                        refreshPlayingState(value)
                        adapter?.notifyDataSetChanged()
                    }
                }
            })

        updateDownloadAllButton()
        binding.btnDownloadAll.setOnClickListener {
            if (downloadAllActive) {
                fetch.a()
                downloadAllActive = false
                updateDownloadAllButton()
            } else {
                // Tracks with a non-blank localPath are skipped. enqueueTrack also ignores a track
                // whose existing download is neither cancelled nor failed.
                trackList.forEach { track ->
                    if (track.localPath.isBlank())
                        enqueueTrack(track)
                }
            }
        }
        val trackListMargin = resources.getDimension(R.dimen._50dp)
        binding.lTrack.a(trackListMargin.toInt())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so fetchConfiguration is available when fetch is built below.
        DaggerTrackListComponent.factory().create((requireActivity().application as App).appComponent).inject(this)
        super.onCreate(savedInstanceState)
        fetch = Fetch.a.a(fetchConfiguration)
    }

    override fun onStart() {
        super.onStart()
        // The callback given with groupId re-submits, in order of r(), the request of every
        // Download whose status is neither CANCELLED nor COMPLETED. enqueueDownload checks
        // connectivity again for each one.
        fetch
            .p(groupId) { tracksDownloads ->
                (tracksDownloads as MutableList<Download>).sortWith(compareBy { it.r() })
                tracksDownloads.forEach { download ->
                    if (download.d() != Status.CANCELLED && download.d() != Status.COMPLETED) {
                        enqueueDownload(download.F())
                    }
                }
            }
            .f(downloadListener)
            .q(downloadListener)
    }

    override fun onStop() {
        super.onStop()
        // The same downloadListener instance passed in onStart is passed here.
        fetch.f(downloadListener)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * trackId is a position in trackList, not a Track.id. The menu icon opens the menu; any other
     * view starts PlayerActivity, but only once both the track and the book are known.
     */
    private fun onItemClick(trackId: Int, view: View) {
        selectedTrack = trackList[trackId]
        if (view.id == R.id.img_menu) {
            showTrackMenu(trackList[trackId], trackId)
        } else {
            selectedTrack?.let {
                currentBook?.let { book -> PlayerActivity.start(requireContext(), book.id, it.id) }
            }
        }
    }

    private fun onIdleButtonClick(trackId: Int, view: View?) {
        selectedTrack = trackList[trackId]
        enqueueTrack(selectedTrack!!)
    }

    /**
     * A blank localPath means nothing to delete. A playing track is refused. Otherwise the file is
     * removed and all download fields are cleared, so the row shows as not downloaded and the next
     * enqueue builds a fresh Request.
     */
    private fun deleteTrack(selectedTrack: Track, trackId: Int) {
        if (selectedTrack.localPath.isBlank()) {
            Toast.makeText(requireContext(), "فایل وجود ندارد", Toast.LENGTH_LONG).show()
            return
        }
        if (selectedTrack.playState != PlayState.IS_PLAYING) {
            // localPath is read as a URI string, and its path part names the file.
            val tempTrack = File(URI(selectedTrack.localPath).path)
            if (tempTrack.exists()) {
                tempTrack.delete()
            }
            selectedTrack.localPath = ""
            selectedTrack.progress = 0
            selectedTrack.download = null
            selectedTrack.request = null
            adapter?.notifyItemChanged(trackId)
            updateTrack(selectedTrack)
        } else {
            Toast.makeText(requireContext(), "خطا", Toast.LENGTH_LONG).show()
        }
    }

    private fun onCancelButtonClick(trackId: Int, view: View?) {
        // Only a track that already carries a Download passes an id to fetch.e; other clicks do
        // nothing.
        trackList[trackId].download?.id?.let { fetch.e(it) }
    }

    private fun onFinishButtonClick(trackId: Int, view: View?) {}

    private val downloadListener = object : AbstractFetchListener() {
        override fun b(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            // Matches by download id, or by path for a track that has no Download yet. Only the
            // download field is refreshed here; the request is left as it is.
            val local = trackList.find { it.download?.id == download.id || it.path == download.B() }
            if (local != null) {
                local.download = download
                adapter?.notifyItemChanged(trackList.indexOf(local))
            }
        }

        override fun c(download: Download, error: Error, throwable: Throwable?) {
            super.c(download, error, throwable)
            throwable?.printStackTrace()
            Toast.makeText(requireContext(), "خطا در دانلود فایل", Toast.LENGTH_LONG).show()
            onDownloadChanged(download)
        }

        override fun g(download: Download) {
            onDownloadChanged(download)
        }

        override fun k(download: Download) {
            onDownloadChanged(download)
        }

        override fun l(download: Download) {
            // Matches on path alone and stores both the Download and its request. Without a match,
            // indexOf gives -1.
            val local = trackList.find { it.path == download.B() }
            local?.run {
                this.download = download
                request = download.F()
            }
            adapter?.notifyItemChanged(trackList.indexOf(local))
        }

        override fun n(download: Download) {
            onDownloadChanged(download)
        }

        override fun p(download: Download) {
            onDownloadChanged(download)
        }

        override fun v(download: Download) {
            // findTrack copies the file location and duration onto the track, updateTrack stores
            // it through the view model, and then the id is passed to fetch.remove.
            val local = findTrack(download)
            updateTrack(local)
            fetch.remove(download.id)
        }

        override fun w(download: Download, waitingOnNetwork: Boolean) {
            onDownloadChanged(download)
        }
    }

//FUNCTIONS

    fun findTrack(download: Download): Track? {
        // Returns null and changes nothing when no track matches. On a match, localPath comes from
        // J(), and duration is read from that same value.
        return trackList.find { it.download?.B() == download.B() || it.path == download.B() }?.also { track ->
            track.download = download
            track.request = download.F()
            track.localPath = download.J()
            track.duration = NetworkUtils.getDuration(download.J())
        }
    }

    private fun enqueueDownload(request: Request) {
        // When offline, only a toast is shown; the request is not submitted and downloadAllActive
        // is left unchanged.
        if (!NetworkUtils.isConnected(requireContext())) {
            Toast.makeText(requireContext(), "لطفا به اینترنت متصل شوید.", Toast.LENGTH_LONG).show()
        } else {
            // The first callback sets downloadAllActive and relabels the button; the second shows
            // an error toast.
            fetch.r(request, { downloadAllActive = true; updateDownloadAllButton() }, { Toast.makeText(requireContext(), "خطا در دانلود فایل", Toast.LENGTH_LONG).show() })
        }
    }

    private fun enqueueTrack(track: Track) {
        val request = track.request
        val download = track.download
        // A track with both a request and a download is re-submitted only when its status is
        // CANCELLED or FAILED; every other status is left alone. A track missing either one gets a
        // new Request.
        if (request != null && download != null) {
            if (download.d() == Status.CANCELLED || download.d() == Status.FAILED) {
                enqueueDownload(request)
            }
        } else {
            // The file name is "m_" plus the path's hashCode, so the same path always maps to the
            // same file.
            val localFile = getLocalFile(track.path)
            val newRequest = Request(track.path, localFile.path)
            newRequest.E(groupId)
            enqueueDownload(newRequest)
        }
    }

    private fun onDownloadChanged(download: Download) {
        // Uses the same matching rule as b, but also refreshes the stored request.
        val local = trackList.find { it.download?.id == download.id || it.path == download.B() }
        if (local != null) {
            local.download = download
            local.request = download.F()
            adapter?.notifyItemChanged(trackList.indexOf(local))
        }
    }

    private fun submitTrackList(items: List<Track>) {
        viewModel.updateTracks(items)
    }

    private fun refreshCompletedDownloads() {
        val ids = ArrayList<Int>()
        // ids is filled inside the callback. Only when at least one COMPLETED download was found
        // are those ids passed to fetch.o and the whole list sent to the view model.
        fetch.p(groupId) { transactions ->
            transactions.forEach { t ->
                if (t.d() == Status.COMPLETED) {
                    findTrack(t)
                    ids.add(t.id)
                }
            }
            if (ids.size > 0) {
                fetch.o(ids)
                submitTrackList(trackList)
            }
        }
    }

    /**
     * Each new entry takes its download and request from the old entry with the same id, unless
     * that old download is COMPLETED. Entries with no download are carried over as well, since
     * null is not COMPLETED.
     */
    private fun restoreCompletedTracks(list: List<Track>) {
        list.forEach { local ->
            trackList.filter { it.download?.d() != Status.COMPLETED }.find { local.id == it.id }?.let { remote ->
                local.download = remote.download
                local.request = remote.request
            }
        }
    }

    private fun getLocalFile(originPath: String): File {
        return File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/.audiobook"),
            "m_" + originPath.hashCode()
        )
    }

    private fun updateTrack(track: Track?) {
        track?.let {
            viewModel.updateTrack(it)
        }
    }

    private fun refreshPlayingState(track: Track?) {
        trackList.forEach { listTrack ->
            listTrack.playState = if (listTrack.id == track?.id) track.playState else PlayState.IS_NOT_PLAYING
        }
    }

    private fun updateDownloadAllButton() {
        binding.btnDownloadAll.text = if (downloadAllActive) {
            "توقف همه"
        } else {
            "دانلود همه"
        }
    }

    private fun showTrackMenu(selectedTrack: Track, trackId: Int) {
        val menuItemsList = ArrayList<CharSequence>()
        // The menu has a single entry, so which is always 0. Its label depends on whether the file
        // is local.
        menuItemsList.add(if (selectedTrack.localPath.isBlank()) "دانلود فایل" else "حذف فایل")
        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(menuItemsList.toTypedArray()) { dialog, which ->
            when (which) {
                0 -> {
                    // localPath is checked again at click time, so the action follows the track's
                    // state when the item is chosen.
                    if (!selectedTrack.localPath.isBlank()) {
                        deleteTrack(selectedTrack, trackId)
                    } else {
                        onIdleButtonClick(trackId, null)
                    }
                }
            }
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
