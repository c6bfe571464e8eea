/*
 * Shows a book's tracks in a list and runs their audio downloads through a shared Fetch instance.
 * The view model supplies the book and the tracks, and Fetch listener callbacks match each
 * download to a track by its url or stored download id, copy it onto the track and redraw that
 * row. Finished downloads give the track its local file and duration, are saved through the view
 * model, then dropped from Fetch. Every request carries a group id built from the book id, which
 * onResume uses to re-enqueue unfinished work; the listener is attached in onResume and detached
 * in onPause.
 */
package app.tracklist

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.binding.DownloadBindingBase
import app.util.EmailValidator
import com.privanix.App
import com.privanix.R
import com.privanix.model.Book
import com.privanix.model.PlayerStates
import com.privanix.model.Track
import com.privanix.player.MediaPlayerService
import com.privanix.ui.player.PlayerActivity
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import java.io.File
import java.net.URI
import javax.inject.Inject
import resource.Resource

class TrackListFragment : BaseFragment<DownloadBindingBase, TrackViewModel>() {

    /**
     * The same list instance is handed to the adapter, so it is changed in place and then followed
     * by a notify call rather than replaced.
     */
    private val tracks = ArrayList<Track>()
    private var selectedTrack: Track? = null


    /**
     * Stays null until the view model's book arrives, and onItemClick opens the player only after
     * that.
     */
    private var book: Book? = null
    /**
     * Group id shared by every request this screen creates; onViewCreated derives it from the book
     * id before any download is queried.
     */
    private var listGroupHash = 0
    private var adapter: TrackAdapter? = null
    private lateinit var fetch: Fetch

    /**
     * Drives the label of the download-all button. Set by onRequestEnqueued and cleared only in
     * the download-all click handler.
     */
    private var isDownloading = false

    @Inject
    lateinit var fetchConfiguration: FetchConfiguration


    override fun getLayoutId(): Int {
        return R.layout.fragment_track_list
    }

    override fun getViewModelClass(): Class<TrackViewModel> {
        return TrackViewModel::class.java
    }

    companion object Factory {
        /**
         * The id is stored under the key that onViewCreated reads back. Without arguments the book
         * id is null, so no data is loaded and the group hash comes from "listGroup_null".
         */
        fun newInstance(bookDetailId: Int): TrackListFragment {
            val instance = TrackListFragment()
            val args = bundleOf("BOOK_DETAIL_ID" to bookDetailId)
            instance.arguments = args
            return instance
        }
    }

    private val fetchListener: FetchListener = object : AbstractFetchListener() {

        override fun onAdded(download: Download) {
            // Matches only by path, because a newly added download is not yet stored on any track.
            val track = tracks.firstOrNull { it.path == download.url }
            track?.apply {
                this.download = download
                this.request = download.request
            }
            adapter?.run {
                notifyItemChanged(tracks.indexOf(track))
            }

        }

        override fun onProgress(
            download: Download,
            etaInMilliSeconds: Long,
            downloadedBytesPerSecond: Long
        ) {
            val track = tracks.firstOrNull {
                // The download id catches tracks that already hold this download; the url catches
                // those that do not yet.
                it.download?.id == download.id || it.path == download.url
            }
            track?.run {
                this.download = download
                adapter?.run {
                    notifyItemChanged(tracks.indexOf(track))
                }
            }

        }

        override fun onCompleted(download: Download) {
            // findTrackForDownload writes the local file and duration onto the track, which is
            // then saved before the download is dropped from Fetch's records.
            findTrackForDownload(download)?.let { submitCurrentTrack(it) }
            fetch.remove(download.id)
        }

        override fun onPaused(download: Download) {
            updateDownload(download)
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            super.onError(download, error, throwable)
            throwable?.printStackTrace()

            Toast.makeText(requireContext(), "خطا در دانلود فایل", Toast.LENGTH_LONG).show()
            updateDownload(download)
        }

        override fun onResumed(download: Download) {
            updateDownload(download)
        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
            updateDownload(download)
        }

        override fun onCancelled(download: Download) {
            updateDownload(download)
        }

        override fun onRemoved(download: Download) {
            updateDownload(download)
        }
    }

    /**
     * Runs asynchronously once a new track list is installed. Each completed download in the group
     * fills in its track, and all of them are removed from Fetch in one call. The whole list is
     * saved only when at least one download had completed, e.g. three completed ids give one
     * remove and one updateTrackList.
     */
    private fun queryGroupDownloads() {
        val ids: ArrayList<Int> = ArrayList()
        fetch.getDownloadsInGroup(listGroupHash) {
            it.forEach { download ->
                if (download.status == Status.COMPLETED) {
                    findTrackForDownload(download)
                    ids.add(download.id)
                }
            }
            if (ids.size > 0) {
                fetch.remove(ids)
                submitTracks(tracks)
            }
        }
    }


    /**
     * The file name depends only on the url's hashCode, so a url whose hash is -42 always maps to
     * "m_-42" and a repeat download lands on the same file.
     */
    private fun getTrackFile(path: String): File = File(
        requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/.audiobook"),
        "m_${path.hashCode()}"
    )

    private fun onCancelButtonClick(position: Int, view: View?) {
        // Only a track that already holds a download can be cancelled; otherwise the tap does
        // nothing.
        val track = tracks[position]
        val download = track.download
        download?.let {
            fetch.cancel(it.id)
        }
    }

    private fun onIdleButtonClick(position: Int, view: View?) {
        val track = tracks[position]

        selectedTrack = track
        enqueueTrack(track)
    }

    private fun onItemClick(position: Int, view: View) {
        selectedTrack = tracks[position]
        when {
            // The menu icon opens the per-track menu; a tap anywhere else on the row opens the
            // player at this track.
            view.id == R.id.img_menu -> {
                //show menu
                showTrackMenu(tracks[position], position)
            }
            else -> {
                selectedTrack?.apply {
                    // The player opens once the book is loaded; a tap before that does nothing.
                    book?.let { PlayerActivity.start(requireContext(), it.bookID, this.id) }
                }
            }
        }
    }

    private fun onFinishButtonClick(position: Int, view: View?) {
    }


    private fun resumePendingDownloads(downloads: MutableList<Download>) {
        // Requests are re-enqueued in ascending order of created. Cancelled and completed downloads
        // are skipped.
        downloads.sortWith(Comparator { first, second -> compareValues(first.created, second.created) })
        downloads.forEach { download ->
            if (download.status != Status.CANCELLED && download.status != Status.COMPLETED) {
                enqueueRequest(download.request)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: book id 7 gives the group hash of "listGroup_7", so reopening the same book
        // finds the same Fetch group.
        val bookId = arguments?.getInt("BOOK_DETAIL_ID")
        listGroupHash = "listGroup_$bookId".hashCode()

        // Shared by the player observer and the track-list observer, so a playing state reported
        // before the list loads is still applied once it arrives.
        var currentTrack: Track? = null
        binding.recycleView.prepare()
        adapter = TrackAdapter(
            requireContext(),
            R.layout.item_track,
            tracks,
            downloadButtonClickable = false,
            ::onItemClick,
            ::onIdleButtonClick,
            ::onCancelButtonClick,
            ::onFinishButtonClick
        ).apply {
            setHasStableIds(true)
        }
        binding.recycleView.setAdapter(adapter)



        with(viewModel) {
            getBook().observe(viewLifecycleOwner, Observer { resource ->
                when (resource) {
                    is Resource.Success -> {
                        this@TrackListFragment.book = resource.data
                    }
                    else -> {}
                }
            })
            getTrackList().observe(viewLifecycleOwner, Observer { resource ->
                when (resource) {
                    is Resource.Success -> {
                        val data = resource.data
                        // Must run before tracks.clear(), since restoreDownloads reads the old
                        // list to carry downloads across.
                        data.restoreDownloads()
                        tracks.clear()
                        tracks.addAll(data)
                        queryGroupDownloads()
                        // The list is replaced wholesale, so the playing flags are reapplied from
                        // the last track the player reported before redrawing.
                        updatePlayingState(currentTrack)
                        adapter?.notifyDataSetChanged()
                    }
                    else -> {}
                }
            })
        }

        bookId?.let {
            viewModel.loadBook(it)
            viewModel.loadTrackList(it)
        }


        // Each track the player reports marks that track's state and resets all others to not
        // playing.
        with(MediaPlayerService.trackData()) {
            this.observe(viewLifecycleOwner,
                Observer {
                    it?.let { track ->
                        currentTrack = track
                        updatePlayingState(track)
                        adapter?.notifyDataSetChanged()
                    }
                })
        }
        updateDownloadButton()

        binding.btnDownloadAll.setOnClickListener {

            // This toggles between two states. While downloading it calls fetch.cancelAll() and clears the
            // flag. Otherwise it enqueues every track that has no local file yet.
            if (isDownloading) {
                fetch.cancelAll()
                isDownloading = false
                updateDownloadButton()
            } else {
                tracks.forEach {
                    if (it.pathLocal.isBlank())
                        enqueueTrack(it)
                }
            }
        }
        // The dimension is converted to whole pixels, dropping any fraction.
        val listPadding = resources.getDimension(R.dimen._50dp)
        binding.recycleView.setListPadding(listPadding.toInt())

    }

    /**
     * The label reflects only the flag; the flag must be changed first, then this called.
     */
    private fun updateDownloadButton() {
        if (isDownloading) {
            binding.btnDownloadAll.text = "توقف همه"
        } else {
            binding.btnDownloadAll.text = "دانلود همه"
        }
    }


    // Carries unfinished downloads of the current list over to the matching new tracks.
    private fun List<Track>.restoreDownloads() {
        // Here forEach walks the incoming list while tracks is still the old one. An old track
        // with the same id passes when its download is not completed, including when it has none,
        // so its download and request are copied across. A completed old download is not carried
        // over.
        forEach { track ->
            tracks.firstOrNull {
                it.download?.status != Status.COMPLETED
                        && track.id == it.id
            }?.let {
                track.download = it.download
                track.request = it.request
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showTrackMenu(track: Track, position: Int) {
        val menuItems = arrayListOf<String>()
        // The menu always holds exactly one entry, so the click handler only ever sees index 0 and
        // re-checks pathLocal to know which action it was.
        if (!track.pathLocal.isBlank()) {
            menuItems.add("حذف فایل")
        } else
            menuItems.add("دانلود فایل")

        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(menuItems.toTypedArray()) { _, which ->
            when (which) {
                0 -> {
                    if (!track.pathLocal.isBlank())
                        deleteLocalTrack(track, position)
                    else {
                        onIdleButtonClick(position, null)
                    }
                }
            }

        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun deleteLocalTrack(track: Track, position: Int) {
        // Guards the case where the file was deleted after the menu was built.
        if (track.pathLocal.isBlank()) {
            Toast.makeText(requireContext(), "فایل وجود ندارد", Toast.LENGTH_LONG).show()
            return
        }
        // A track that is playing is left untouched and only an error toast is shown.
        if (track.playing != PlayerStates.IS_PLAYING) {
            // pathLocal is read as a URI string and only its path part is used to locate the file.
            val file = File(URI(track.pathLocal).path)
            if (file.exists()) file.delete()

            // The track is reset to not-downloaded, without its finished download, then saved and
            // redrawn, so it can be downloaded again.
            track.pathLocal = ""
            track.currentPosition = 0
            track.download = null
            track.request = null
            adapter?.notifyItemChanged(position)
            submitCurrentTrack(track)
        } else {
            Toast.makeText(requireContext(), "خطا", Toast.LENGTH_LONG).show()
        }
    }

    private fun updatePlayingState(currentTrack: Track?) {
        // Every track other than the current one is set to not playing, so at most one row shows a
        // playing state.
        tracks.forEach {
            if (currentTrack != null && it.id == currentTrack.id) {
                it.playing = currentTrack.playing
            } else {
                it.playing = PlayerStates.IS_NOT_PLAYING
            }
        }
    }

    private fun submitCurrentTrack(track: Track?) {
        track?.apply {
            viewModel.updateTrack(this)
        }
    }

    private fun submitTracks(updatedTracks: List<Track>) {
        viewModel.updateTrackList(updatedTracks)
    }

    private fun updateDownload(download: Download) {
        // Tracks without a match are left alone, so callbacks for downloads of other lists change
        // nothing here.
        val track = tracks.firstOrNull { it.download?.id == download.id || it.path == download.url }
        track?.apply {
            this.download = download
            this.request = download.request
            adapter?.notifyItemChanged(tracks.indexOf(track))
        }
    }

    /**
     * Unlike updateDownload it matches by url rather than id, and it also sets pathLocal to the
     * download's file and the duration from EmailValidator.getDuration on that file, so it is
     * meant for completed downloads.
     */
    fun findTrackForDownload(download: Download): Track? {
        // A track matches when either its stored download's url or its own path equals the
        // incoming download's url.
        val track = tracks.firstOrNull { it.download?.url == download.url || it.path == download.url }
        track?.let {
            it.download = download
            it.request = download.request
            it.pathLocal = download.file
            it.playerDuration = EmailValidator.getDuration(download.file)
        }
        return track
    }


    /**
     * getDownloadsInGroup answers asynchronously; its callback re-enqueues pending downloads of
     * this list. Removing the listener before adding it keeps it registered once even if it was
     * never detached.
     */
    override fun onResume() {
        super.onResume()
        fetch.run {
            getDownloadsInGroup(listGroupHash) { downloads ->
                resumePendingDownloads(
                    downloads as MutableList<Download>
                )
            }
                .removeListener(fetchListener)
                .addListener(fetchListener)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detached while paused, so callbacks that touch the context or the adapter do not arrive
        // until onResume attaches them again.
        fetch.removeListener(fetchListener)
    }


    private fun enqueueTrack(entry: Track) {
        val request = entry.request
        val download = entry.download
        // A track that already has a download is re-enqueued only when it was cancelled or failed;
        // any other status, such as queued or downloading, leaves it as is.
        if (request != null && download != null) {
            if (download.status == Status.CANCELLED
                    || download.status == Status.FAILED) {
                enqueueRequest(request)
            }
        } else {
            val path = entry.path
            val filePath = getTrackFile(entry.path).path
            val newRequest = Request(path, filePath)
            // The request is tagged with the list's group so that queryGroupDownloads and onResume can
            // find it later.
            newRequest.groupId = listGroupHash
            enqueueRequest(newRequest)
        }
    }

    private fun enqueueRequest(request: Request) {
        // Without a connection nothing is enqueued and isDownloading stays as it was.
        if (!EmailValidator.isOnline(requireContext())){
            Toast.makeText(requireContext(),"لطفا به اینترنت متصل شوید.",Toast.LENGTH_LONG).show()
            return
        }
        fetch.enqueue(request, { updatedRequest: Request -> onRequestEnqueued(updatedRequest) }) { error: Error -> onRequestError(error) }
    }

    private fun onRequestEnqueued(request: Request) {
        // Any successful enqueue switches the button to its stop label, even for a single track.
        isDownloading = true
        updateDownloadButton()

    }

    private fun onRequestError(error: Error) {
        Toast.makeText(requireContext(), "خطا در دانلود فایل", Toast.LENGTH_LONG).show()
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        createBinding(inflater, container, 4)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, since fetchConfiguration is lateinit and reading it before
        // inject throws.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Fetch.getInstance is used, so this screen shares a single Fetch instance with any other
        // caller using the same configuration rather than making its own.
        fetch = Fetch.getInstance(fetchConfiguration)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
