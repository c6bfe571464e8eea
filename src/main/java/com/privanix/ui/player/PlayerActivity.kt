/*
 * Runs the player screen for one book. It reads the book and track ids from its intent, shows the
 * book and the current track, and controls playback only by sending named actions to
 * MediaPlayerService through sendAction. Track and position updates come back through the
 * service's static LiveData. The isSeeking flag keeps position updates from moving the slider
 * while the user drags it, and releasing the slider sends the chosen position. The service is
 * bound from onStart to onStop, and the INIT_QUEUE action is sent from onCreate, gated on Android
 * 13 and up by notification permission.
 */
package com.privanix.ui.player

import app.common.BroadcastHelper.sendAction
import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import app.base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.slider.Slider
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.privanix.R
import com.privanix.model.Book
import com.privanix.model.PlayerStates
import com.privanix.model.Track
import com.privanix.model.event.FinishActivityEvent
import com.privanix.player.MediaPlayerService
import app.binding.BaseDetailBinding
import app.event.BookIdEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.viewmodel.PlayerViewModel
import app.prefs.SessionStore
import app.util.EmailValidator
import resource.Resource
import utils.loadImage

class PlayerActivity : BaseActivity<BaseDetailBinding, PlayerViewModel>(), AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_player

    override fun getViewModelClass(): Class<PlayerViewModel> = PlayerViewModel::class.java

    /**
     * This stays null when the intent has no extras. If the extras bundle exists but lacks
     * BOOK_ID, getInt returns 0 instead.
     */
    private var bookId: Int? = null
    private var trackId: String? = null
    private var book: Book? = null
    /**
     * Set by appComponent.inject at the top of onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userSession: SessionStore
    /**
     * True from touch start until release on the slider. While it is true, position updates from
     * the service are skipped and dragging only rewrites the elapsed-time text.
     */
    var isSeeking: Boolean = false

    companion object {

        /**
         * The extras keys and types here must match what onCreate reads: TRACK_ID as a String and
         * BOOK_ID as an Int.
         */
        fun createIntent(context: Context, bookId: Int, trackId: String): Intent {
            val intent = Intent(context, PlayerActivity::class.java)
            val bundle = Bundle()
            bundle.putString("TRACK_ID", trackId)
            bundle.putInt("BOOK_ID", bookId)
            intent.putExtras(bundle)
            return intent
        }

        fun start(context: Context, bookId: Int, trackId: String) {
            context.startActivity(createIntent(context, bookId, trackId))
        }
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The binder is cast to MediaPlayerService.LocalBinder, so this connection only works
            // with that service's binder type.
            val binder = service as MediaPlayerService.LocalBinder
            binder.attachPlayer()
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so userSession is already set by the time it is
        // read further down.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        initBinding()
        initViewModel()

        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.appBarLayout.background.alpha = 0

        val bundle = intent.extras
        bundle?.let {
            bookId = it.getInt("BOOK_ID")
            trackId = it.getString("TRACK_ID")
        }

        // The track observer is registered here with this activity as owner, so it stops when the
        // activity is destroyed.
        onMediaTrackChanged()

        MediaPlayerService.positionData().observe(this) {
            if (!isSeeking) syncSlider(it)
        }

        binding.seekSlider.addOnChangeListener { _, value, _ ->
            if (isSeeking) binding.passedDurationView.text = EmailValidator.formatTime(value.toInt())
        }
        binding.seekSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStopTrackingTouch(slider: Slider) {
                binding.seekSlider.value = slider.value
                sendProgress(slider.value.toInt())
                isSeeking = false
            }

            override fun onStartTrackingTouch(slider: Slider) { isSeeking = true }
        })

        viewModel.getBook().observe(this, ::onBookLoaded)
        // The observer is registered before loadBook is called, and the load only happens when an
        // id was read from the intent.
        bookId?.let { viewModel.loadBook(it) }

        binding.playPauseButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.previousButton.setOnClickListener(this)
        binding.skipBackwardButton.setOnClickListener(this)
        binding.skipForwardButton.setOnClickListener(this)
        binding.listTextView.setOnClickListener(this)
        binding.speedView.setOnClickListener(this) // افزودن لیسنر سرعت

        // A key is left out of the bundle when its value is null, so the service only receives ids
        // that were present.
        val data = Bundle()
        bookId?.let { data.putInt("BOOK_ID", it) }
        trackId?.let { data.putString("TRACK_ID", it) }

        // On API 33 and up, INIT_QUEUE is sent only from onGranted. If notification permission is
        // denied, this screen never sends it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permissions.check(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
                "برای پخش فایل نیاز به نمایش نوتیفیکیشن هست",
                object : PermissionHandler() {
                    override fun onGranted() {
                        sendAction(this@PlayerActivity, "com.privanix.musicplayer.action.INIT_QUEUE", data)
                    }
                })
        } else {
            sendAction(this, "com.privanix.musicplayer.action.INIT_QUEUE", data)
        }

        // نمایش دکمه سرعت روی مارشمالو و بالاتر
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.speedView.visibility = View.VISIBLE
            // The label shows the stored playSpeed as text, and the speed dialog replaces it later
            // with the chosen item's string.
            binding.speedView.text = userSession.playSpeed.toString()
        }

        applyHeaderShape()
    }

    private fun onBookLoaded(bookState: Resource<Book>) {
        when (bookState) {
            is Resource.Success -> {
                book = bookState.data
                book?.let { book ->
                    binding.setBook(book)
                    loadImage(binding.headerImage, book.image)
                }
            }
            else -> {}
        }
    }

    private fun showSpeedDialog() {
        // Each string is parsed with toFloat for the CHANGE_SPEED action, and the same string
        // becomes the label. For example, picking "1.4" sends 1.4f and shows "1.4".
        val items = arrayOf("0.5", "1", "1.2", "1.4", "1.6", "1.8", "2")

        val builder = AlertDialog.Builder(this)
        builder.setTitle("انتخاب سرعت پخش")
        builder.setItems(items) { _, item ->
            setPlaybackSpeed(items[item].toFloat())
            binding.speedView.text = items[item]
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun setPlaybackSpeed(speed: Float) {
        val bundle = Bundle()
        bundle.putFloat("SPEED", speed)
        sendAction(this, "com.privanix.musicplayer.action.CHANGE_SPEED", bundle)
    }

    private fun onMediaTrackChanged() {
        MediaPlayerService.trackData().observe(this) {
            binding.setTrack(it)
            binding.seekSlider.valueFrom = 0F
            // A duration of zero or less keeps the previous valueTo, so the slider range never
            // collapses to 0..0.
            if (it.playerDuration > 0) binding.seekSlider.valueTo = it.playerDuration.toFloat()
            syncSlider(it.currentPosition)
            updatePlayState(it)
        }
    }

    private fun updatePlayState(track: Track) {
        binding.playPauseButton.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
        // Both controls are reset to the defaults above first, so only IS_LOADING hides the button
        // and shows the spinner.
        when (track.playing) {
            PlayerStates.IS_PLAYING -> binding.playPauseButton.setImageResource(R.drawable.ic_pause_button)
            PlayerStates.IS_NOT_PLAYING -> binding.playPauseButton.setImageResource(R.drawable.ic_play_button)
            PlayerStates.IS_LOADING -> {
                binding.playPauseButton.visibility = View.INVISIBLE
                binding.loadingIndicator.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    private fun sendProgress(progress: Int) {
        sendAction(this, "com.privanix.musicplayer.action.PROGRESS", bundleOf("KEY_PROGRESS" to progress))
    }

    private fun syncSlider(progress: Int) {
        // A Material Slider rejects a value outside valueFrom..valueTo, so such positions are
        // skipped. With valueTo 120000, a position of 130000 leaves both the slider and the
        // elapsed text unchanged.
        if (binding.seekSlider.valueTo >= progress && binding.seekSlider.valueFrom <= progress.toFloat()) {
            binding.passedDurationView.text = EmailValidator.formatTime(progress)
            binding.seekSlider.value = progress.toFloat()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FinishActivityEvent) {
        // Events on the bus can name any activity class, and only events naming this class finish
        // this screen.
        if (event.activityClass == PlayerActivity::class.java) finish()
    }

    private fun applyHeaderShape() {
        val radius = resources.getDimension(R.dimen.border_radius_medium)
        val shape = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, radius)
            .build()
        val shapeDrawable = MaterialShapeDrawable(shape)
        ViewCompat.setBackground(binding.detailLayout, shapeDrawable)
    }

    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        // For example, an app bar of 600 px with a 150 px toolbar gives a threshold of 450. The
        // title shows from verticalOffset -450 downward, and any smaller scroll sets it empty.
        val toolBarTitleAppearSize = (appBarLayout.height - binding.toolbarView.height)

        if (Math.abs(verticalOffset) >= toolBarTitleAppearSize)
            binding.toolbarView.setTitle(book?.title)
        else if (verticalOffset < 0) binding.toolbarView.setTitle("")
        else
            binding.toolbarView.setTitle("")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.play_pause -> sendAction(this, "com.privanix.musicplayer.action.PLAY_PAUSE")
            R.id.next -> sendAction(this, "com.privanix.musicplayer.action.NEXT")
            R.id.previous -> sendAction(this, "com.privanix.musicplayer.action.PREVIOUS")
            // Both skip buttons pass 30000 under KEY_SKIP_SECONDS, negative for backward; the
            // parameter names the unit as milliseconds.
            R.id.skipBackward -> skipSeconds(-30000)
            R.id.skipForward -> skipSeconds(30000)
            R.id.txtSpeed -> showSpeedDialog() // افزودن اکشن کلیک سرعت
            R.id.txtList -> {
                // The open book's id is posted on the event bus just before this screen finishes;
                // nothing is posted when no id was read.
                bookId?.let { bookId -> EventBus.getDefault().post(BookIdEvent(bookId)) }
                finish()
            }
        }
    }

    private fun skipSeconds(milliseconds: Int) {
        val bundle = Bundle()
        bundle.putInt("KEY_SKIP_SECONDS", milliseconds)
        sendAction(this, "com.privanix.musicplayer.action.SKIP_SECONDS", bundle)
    }

    override fun onStart() {
        super.onStart()
        val intent = Intent(this, MediaPlayerService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running, and the binding lasts until
        // the unbind in onStop.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        // Each onStop unbinds the connection that the matching onStart bound, so bind and unbind
        // calls stay paired.
        unbindService(serviceConnection)
    }
}
