/*
 * Inflates each row from the given layout id into a TrackItemBinding and wires its listeners once
 * per holder. onBindViewHolder then fills the row from the track at that position. Listeners read
 * the holder's position when they are clicked, not when they are set, so callers get the row's
 * current place in the list. The adapter reads the caller's list directly and never changes it, so
 * the caller must notify the adapter after changing that list.
 */
package app.tracklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.TrackItemBinding
import com.privanix.R
import com.github.abdularis.buttonprogress.DownloadButtonProgress
import com.privanix.model.PlayerStates
import com.privanix.model.Track
import com.tonyodev.fetch2.Status

/**
 * Rows of a book's tracks with their download button. downloadButtonClickable makes the download
 * button a plain clickable view whose tap reaches the row; otherwise the button reports its idle,
 * cancel and finish clicks by its state.
 */
class TrackAdapter(
    private val context: Context,
    private val layoutId: Int,
    private val tracks: List<Track>,
    private val downloadButtonClickable: Boolean,
    private val onItemClick: (position: Int, view: View) -> Unit,
    private val onIdleButtonClick: (position: Int, view: View?) -> Unit,
    private val onCancelButtonClick: (position: Int, view: View?) -> Unit,
    private val onFinishButtonClick: (position: Int, view: View?) -> Unit
) : RecyclerView.Adapter<TrackAdapter.ViewHolder>() {

    /**
     * Keeps the binding so binds reach the row's views without looking them up again.
     */
    class ViewHolder(val binding: TrackItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: TrackItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false)
        val holder = ViewHolder(binding)
        /**
         * bindingAdapterPosition is read on each click. It can be RecyclerView.NO_POSITION (-1) if
         * the row is being removed, and that value is passed on unchanged.
         */
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition, it) }
        /**
         * The menu icon goes to the same callback as the row; the caller tells them apart by the
         * view passed in.
         */
        binding.menuIcon.setOnClickListener { onItemClick(holder.bindingAdapterPosition, it) }
        /**
         * Listeners are set at creation, not on bind, so a recycled holder never collects a second
         * set.
         */
        if (downloadButtonClickable) {
            binding.downloadButton.setOnClickListener { onItemClick(holder.bindingAdapterPosition, it) }
        } else binding.downloadButton.addOnClickListener(object : DownloadButtonProgress.OnClickListener {
            override fun onIdleButtonClick(view: View) =
                this@TrackAdapter.onIdleButtonClick(holder.bindingAdapterPosition, view)

            override fun onCancelButtonClick(view: View) =
                this@TrackAdapter.onCancelButtonClick(holder.bindingAdapterPosition, view)

            override fun onFinishButtonClick(view: View) =
                this@TrackAdapter.onFinishButtonClick(holder.bindingAdapterPosition, view)
        })
        return holder
    }

    /**
     * Every field is set on every bind, because a recycled holder still shows the last track bound
     * to it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val track = tracks[position]
        with(holder.binding) {
            // Sets the binding variable. executePendingBindings at the end applies it at once, so
            // the row never shows the previous track for a frame.
            setTrack(track)
            sizeView.text = track.sizeTitle
            durationView.text = track.playerDurationTitle
            // INVISIBLE rather than GONE keeps the row's layout from shifting.
            playedFrame.visibility = if (track.hasPlayed) View.VISIBLE else View.INVISIBLE
            playIcon.setImageResource(
                if (track.playing == PlayerStates.IS_PLAYING) R.drawable.ic_pause_button
                else R.drawable.ic_play_button
            )
            // Only the loading state shows the indicator; playing and every other state hide it.
            if (track.playing == PlayerStates.IS_LOADING) progressIndicator.show() else progressIndicator.hide()
            bindDownload(downloadButton, track)
            executePendingBindings()
        }
    }

    /**
     * A stored file shows finished; no download, or a completed, cancelled or failed one without
     * a file, shows idle; any other download shows its progress.
     */
    private fun bindDownload(button: DownloadButtonProgress, track: Track) {
        // Track order matters: a local file wins over any download state, so a track with a file
        // and a running download shows finished.
        val download = track.download
        when {
            track.pathLocal.isNotBlank() -> button.setFinish()
            download == null
                    || download.status == Status.COMPLETED
                    || download.status == Status.CANCELLED
                    || download.status == Status.FAILED -> button.setIdle()
            else -> {
                button.setDeterminate()
                // A negative progress value is shown as 0.
                button.currentProgress = download.progress.coerceAtLeast(0)
            }
        }
    }

    override fun getItemCount(): Int = tracks.size

    /**
     * Derived from the track id's hashCode, so the same track id gives the same item id on every
     * bind.
     */
    override fun getItemId(position: Int): Long = tracks[position].id.hashCode().toLong()
}
