/*
 * Shows a compact player bar for the book loaded in the player, with close, open-player and
 * play/pause controls. When the view is created it reads the last book and track, stored as JSON
 * in session preferences, and then follows the trackData and bookData LiveData of
 * MediaPlayerService to switch the play/pause icon, the loading indicator and the bar's
 * visibility. The controls act by sending broadcast actions or by starting PlayerActivity. Closing
 * also stores null JSON in preferences and clears bookData. The fragment also serves as
 * NavigationControl for a nav host whose id comes from the arguments set by newInstance.
 */
package app.library

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import app.base.NavigationControl
import app.binding.ContentLibraryBinding
import app.common.BroadcastHelper
import app.navigation.TopLevelDestinations
import app.prefs.getSessionPrefs
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.gson.Gson
import com.privanix.R
import com.privanix.model.Book
import com.privanix.model.PlayerStates
import com.privanix.model.Track
import com.privanix.player.MediaPlayerService
import com.privanix.ui.player.PlayerActivity

class PlayerBarFragment : Fragment(), NavigationControl {
    private var binding: ContentLibraryBinding? = null
    /**
     * Sentinel for "no layout". If layoutId keeps this value because no arguments were given,
     * onCreateView returns null and no bar is shown.
     */
    private val noLayoutId = -1
    private var layoutId = noLayoutId
    /**
     * Read in onCreate and used by navigateUp and navigateToStart to find the NavController.
     */
    private var navHostId = -1

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView clears the binding.
     */
    private fun requireBinding(): ContentLibraryBinding = checkNotNull(binding)

    private fun applyCornerRadius() {
        // The same radius is applied to all four corners of a new MaterialShapeDrawable, which
        // replaces the playerLayout background. This needs the binding, so it runs at the end of
        // onViewCreated.
        val cornerRadius = resources.getDimension(R.dimen.border_radius_hug)
        val shapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
            .build()
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        ViewCompat.setBackground(requireBinding().playerLayout, materialShapeDrawable)
    }

    private fun onCloseClicked(view: View) {
        BroadcastHelper.sendAction(requireContext(), "com.privanix.musicplayer.action.FINISH")
        // Gson writes null as the JSON text "null", which reads back as a null Book or Track.
        // commit() writes synchronously, so both keys are cleared before bookData is reset below.
        requireContext().getSessionPrefs().edit().putString(
            "TAG_BOOK", Gson().toJson(null)
        ).commit()

        requireContext().getSessionPrefs().edit().putString(
            "TAG_TRACK", Gson().toJson(null)
        ).commit()
        // Clearing the player's book hides this bar through its observer, and keeps bars shown
        // later hidden.
        MediaPlayerService.bookData().value = null
    }

    private fun onOpenPlayerClicked(view: View) {
        // The player opens only when both stored values parse to non-null objects; otherwise the
        // click does nothing.
        val book: Book? =
            Gson().fromJson(requireContext().getSessionPrefs().getString("TAG_BOOK", null), Book::class.java)
        val track: Track? =
            Gson().fromJson(requireContext().getSessionPrefs().getString("TAG_TRACK", null), Track::class.java)

        if (book != null && track != null) {
            PlayerActivity.start(requireContext(), book.bookID, track.id)
        }
    }

    private fun onPlayPauseClicked(view: View) {
        val book: Book? =
            Gson().fromJson(requireContext().getSessionPrefs().getString("TAG_BOOK", null), Book::class.java)
        val track: Track? =
            Gson().fromJson(requireContext().getSessionPrefs().getString("TAG_TRACK", null), Track::class.java)

        // The bundle holds only the values that exist. For example, a stored book with bookID 7
        // and no track sends BOOK_ID=7 without TRACK_ID.
        val bundle = Bundle()
        book?.also {
            bundle.putInt("BOOK_ID", it.bookID)
        }

        track?.also {
            bundle.putString("TRACK_ID", it.id)
        }
        BroadcastHelper.sendAction(requireContext(), "com.privanix.musicplayer.action.PLAY_PAUSE", bundle)
    }

    private fun showBookTitle(book: Book?) {
        if (book != null) {
            requireBinding().playerLayout.visibility = View.VISIBLE
            requireBinding().trackTitleView.text = book.title
        } else
            requireBinding().playerLayout.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val book: Book? =
            Gson().fromJson(requireContext().getSessionPrefs().getString("TAG_BOOK", null), Book::class.java)
        val track: Track? =
            Gson().fromJson(requireContext().getSessionPrefs().getString("TAG_TRACK", null), Track::class.java)
        // The stored title is shown at startup only when both values exist. Later changes come
        // from the bookData observer.
        if (book != null && track != null)
            showBookTitle(book)

        // Each listener is a bound method reference, so the clicked View is passed in but never
        // used.
        requireBinding().cancelButton.setOnClickListener(::onCloseClicked)
        requireBinding().playerLayout.setOnClickListener(::onOpenPlayerClicked)
        requireBinding().playPauseButton.setOnClickListener(::onPlayPauseClicked)


        //Observe player states
        MediaPlayerService.trackData().observe(viewLifecycleOwner) { currentTrack ->
            requireBinding().playPauseButton.visibility = View.VISIBLE
            // Each trackData emission first resets the button to visible and the indicator to
            // hidden, so only IS_LOADING swaps them. A null track or an unlisted state keeps the
            // button showing its previous icon.
            requireBinding().playerLoadingIndicator.visibility = View.GONE
            when (currentTrack?.playing) {
                PlayerStates.IS_PLAYING -> {
                    requireBinding().playPauseButton.setImageResource(R.drawable.ic_pause_button)
                }

                PlayerStates.IS_NOT_PLAYING -> {
                    requireBinding().playPauseButton.setImageResource(R.drawable.ic_play_button)
                }

                PlayerStates.IS_LOADING -> {
                    requireBinding().playPauseButton.visibility = View.GONE
                    requireBinding().playerLoadingIndicator.visibility = View.VISIBLE
                }

                else -> {}
            }
        }


        //Observe selected book
        MediaPlayerService.bookData().observe(viewLifecycleOwner) { currentBook ->
            showBookTitle(currentBook)
        }

        // Runs after the observers are set up, once the binding is guaranteed to exist.
        applyCornerRadius()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, layoutId and navHostId keep their -1 defaults.
        arguments?.apply {
            layoutId = getInt("layout_key")
            navHostId = getInt("nav_host_key")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated even when null is returned. With a null view, onViewCreated is
        // not called, so the listeners and observers are never attached.
        binding = ContentLibraryBinding.inflate(inflater, container, false)
        return if (layoutId == noLayoutId)
            null
        else
            requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun navigateUp(): Boolean {
        // Finding the controller throws if navHostId does not name a view in the activity that
        // hosts a NavController.
        return requireActivity().findNavController(navHostId).navigateUp()
    }

    override fun navigateToStart() {
        Navigation.findNavController(requireActivity(), navHostId).apply {
            // Passing false pops every entry above the start destination but keeps the start
            // destination itself.
            popBackStack(graph.startDestination, false)
        }
    }

    companion object {
        /**
         * Stores both ids under the keys that onCreate reads back.
         */
        fun newInstance(@LayoutRes layoutId: Int, @IdRes navHostId: Int) =
            PlayerBarFragment().apply {
                arguments = Bundle().apply {
                    putInt("layout_key", layoutId)
                    putInt("nav_host_key", navHostId)
                }
            }
    }

    private val appBarConfig: AppBarConfiguration = AppBarConfiguration.Builder(TopLevelDestinations())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
}
