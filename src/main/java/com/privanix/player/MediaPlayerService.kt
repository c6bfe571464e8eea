/*
 * Runs audiobook playback as a started and bound service. Intent actions in onStartCommand, media
 * session callbacks, headset clicks and audio focus changes all lead into a few transport methods:
 * togglePlayPause, playNext, playPrevious and seekTo. The book and its track list are collected
 * from the repository as flows, and the first successful list picks the requested track. loadTrack
 * hands that track to a reused MediaPlayer prepared asynchronously, and onPrepared starts it.
 * State goes out to screens through companion LiveData, to the media session, to notification
 * 1556, and to session preferences and the repository.
 */
package com.privanix.player

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import app.prefs.SessionStore
import app.prefs.getSessionPrefs
import app.repository.BookRepository
import com.google.gson.Gson
import com.privanix.App
import com.privanix.R
import com.privanix.model.Book
import com.privanix.model.PlayerStates
import com.privanix.model.Track
import com.privanix.model.event.FinishActivityEvent
import com.privanix.player.receivers.ControlActionsListener
import com.privanix.player.receivers.NotificationDismissedReceiver
import com.privanix.player.receivers.RemoteControlReceiver
import com.privanix.ui.MainActivity
import com.privanix.ui.player.PlayerActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import resource.Resource
import audiofocus.OreoAudioFocusHandler
import headset.HeadsetPlugReceiver
import buildinfo.BuildVersion
import java.io.File
import javax.inject.Inject

class MediaPlayerService : LifecycleService(), MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Cover art cached for the notification. onPrepared clears it, so each newly prepared track
     * makes showNotification load the book image again.
     */
    var currentBitmap: Bitmap? = null
    // Picasso holds its target weakly, so the cover's target is kept here until it loads.
    private var coverTarget: Target? = null
    /**
     * Set only by loadTrack. seekTo and the position loop keep its currentPosition current, and it
     * is what the save methods persist.
     */
    var currentTrack: Track? = null
        private set
    /**
     * Filled by fetchBook on success. It gives the notification its title and image and the
     * BOOK_ID extras, and savePlaybackState does nothing while it is null.
     */
    var currentBook: Book? = null

    /**
     * Last params built by applyPlaybackSpeed, applied again in onPrepared to each newly prepared
     * track.
     */
    private var playbackParams: PlaybackParams? = null
    /**
     * Created lazily by createPlayer and then reused through reset for every track. It is null
     * after releasePlayer, which isPlaying reads as not playing.
     */
    var mediaPlayer: MediaPlayer? = null
        private set

    private lateinit var headsetPlugReceiver: HeadsetPlugReceiver
    private lateinit var oreoFocusHandler: OreoAudioFocusHandler
    /**
     * Whether playback was running when focus was lost or ducked, so that onFocusGain resumes only
     * in that case.
     */
    private var resumeAfterFocus = false
    private var remoteControlReceiver: RemoteControlReceiver? = null

    private lateinit var audioManager: AudioManager
    /**
     * Assigned after each change is handled, so during onFocusGain it still holds the change
     * before the gain.
     */
    private var lastFocusChange = 0
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Position loop. startPositionUpdates replaces it and stopPositionUpdates cancels it.
     */
    private var playbackJob: Job? = null
    /**
     * The two repository collections are kept so that a new request can cancel the previous one.
     */
    private var trackListJob: Job? = null
    private var bookJob: Job? = null

    /**
     * Replaces the list's contents. If the current track's id is still in the new list, only its
     * pathLocal is copied into currentTrack; the object keeps its own position and state.
     */
    fun setTrackList(tracks: List<Track>) {
        trackList.clear()
        trackList.addAll(tracks)
        val reloadedTrack: Track? = trackList.firstOrNull { it.id == currentTrack?.id }
        reloadedTrack?.let { currentTrack?.pathLocal = it.pathLocal }
    }

    private val binder: IBinder = LocalBinder()
    /**
     * Bound to the thread that creates the service; used only to delay headset click handling.
     */
    private val handler = Handler()

    /**
     * HEADSETHOOK releases not yet acted on. runPendingClicks sets it back to zero.
     */
    private var pendingClicks = 0
    private val clickRunnable = Runnable { runPendingClicks() }
    /**
     * True from fetchTrackList until its first successful list has started a track.
     */
    var fetching: Boolean = false

    /**
     * Builds a back stack of MainActivity with its parents, then PlayerActivity. Both carry
     * TRACK_ID and BOOK_ID when known, so tapping opens the player and Back lands on the main
     * screen. Request code 0 with FLAG_UPDATE_CURRENT means every refresh rewrites the extras of
     * the same PendingIntent.
     */
    private fun createContentIntent(): PendingIntent {
        val viewIntent = Intent(this, PlayerActivity::class.java)
        if (currentTrack != null && currentBook != null) {
            val bundle = Bundle()
            bundle.putString("TRACK_ID", currentTrack!!.id)
            bundle.putInt("BOOK_ID", currentBook!!.bookID)
            viewIntent.putExtras(bundle)
        }
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val mainIntent = Intent(this, MainActivity::class.java)
        if (currentTrack != null && currentBook != null) {
            val bundle = Bundle()
            bundle.putString("TRACK_ID", currentTrack!!.id)
            bundle.putInt("BOOK_ID", currentBook!!.bookID)
            mainIntent.putExtras(bundle)
        }

        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(mainIntent)
        stackBuilder.addNextIntent(viewIntent)

        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * All control broadcasts share request code 0. They stay separate PendingIntents because
     * intent identity includes the action.
     */
    private fun createControlIntent(action: String): PendingIntent {
        val intent = Intent(this, ControlActionsListener::class.java)
        intent.action = action
        return PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * The current book's tracks in repository order. nextTrack and previousTrack wrap around it.
     */
    private val trackList = ArrayList<Track>()

    /**
     * Steps forward one track modulo the size, so the last track wraps to the first: size 5, index
     * 4 gives 0. A current track not in the list gives index -1, so it returns the first track. An
     * empty list returns the current track.
     */
    private fun nextTrack(): Track? {
        val index = trackList.indexOf(currentTrack)
        return if (trackList.size > 0) {
            trackList[(index + 1) % trackList.size]
        } else {
            currentTrack
        }
    }

    /**
     * Steps back one track. Index 0, or -1 when the current track is not in the list, wraps to the
     * last track: size 5, index 0 gives 4 and index 3 gives 2. An empty list returns the current
     * track.
     */
    private fun previousTrack(): Track? {
        val index = trackList.indexOf(currentTrack)
        return if (index > 0) {
            trackList[index - 1]
        } else if (trackList.size > 0) {
            trackList[trackList.size - 1]
        } else currentTrack
    }

    private fun handleMediaButton(intent: Intent) {
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) return

        val event: KeyEvent? = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
        // Both the down and the up event arrive, so acting only on the release makes one press act
        // once.
        if (event == null || event.action != KeyEvent.ACTION_UP) return

        when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> togglePlayPause()
            KeyEvent.KEYCODE_MEDIA_NEXT -> playNext()
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> playPrevious()
            // headset clicks are counted and handled together in runPendingClicks
            KeyEvent.KEYCODE_HEADSETHOOK -> {
                // Each release cancels the waiting runnable. Below three clicks it waits 700 ms
                // for another; the third runs at once. Example: two clicks 300 ms apart run 700 ms
                // after the second and go to playPrevious.
                pendingClicks++
                handler.removeCallbacks(clickRunnable)
                if (pendingClicks >= 3) {
                    handler.post(clickRunnable)
                } else {
                    handler.postDelayed(clickRunnable, 700)
                }
            }
        }
    }

    /**
     * An existing player is reset to idle so that setDataSource may be called again. A new player
     * gets a partial wake lock to keep the CPU running with the screen off, music attributes, and
     * this service as its prepared, completion, error and buffering listener. Exceptions are
     * printed and swallowed.
     */
    private fun createPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.reset()
            } else {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
                mediaPlayer?.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                mediaPlayer?.setOnPreparedListener(this)
                mediaPlayer?.setOnCompletionListener(this)
                mediaPlayer?.setOnErrorListener(this)
                mediaPlayer?.setOnBufferingUpdateListener(this)
                mediaPlayer?.reset()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // one click toggles playback, two go back, three or more skip ahead
    private fun runPendingClicks() {
        // Nothing counted, nothing to do.
        if (pendingClicks == 0) return

        when (pendingClicks) {
            1 -> togglePlayPause()
            2 -> playPrevious()
            else -> playNext()
        }
        pendingClicks = 0
    }

    /**
     * Permanent and transient losses both pause, a loss that may duck only lowers the volume, and
     * a gain restores the volume.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> onFocusGain()
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> onFocusLoss()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> duckVolume()
        }
        lastFocusChange = focusChange
    }

    /**
     * Called after each start or pause. It publishes the play state to the track LiveData, runs or
     * stops the position loop, refreshes the notification and its foreground status, and updates
     * the media session.
     */
    private fun refreshPlayback() {
        updateTrackState()
        if (isPlaying) {
            startPositionUpdates()
            showNotification(true)
        } else {
            stopPositionUpdates()
            showNotification(false)
        }
        updatePlaybackState()
    }

    /**
     * Ignored while a track is preparing, like start, pause and seek.
     */
    private fun togglePlayPause() {
        if (preparing) return
        if (isPlaying) pausePlayback() else startPlayback()
    }

    /**
     * Even when already paused, it persists the track to the repository and the book and track to
     * preferences.
     */
    private fun pausePlayback() {
        if (preparing) return
        if (isPlaying) {
            mediaPlayer?.pause()
            refreshPlayback()
        }
        saveCurrentTrack()
        savePlaybackState()

    }

    /**
     * Starts, then seeks to the stored currentPosition, so a resume or a restored track continues
     * where it stopped. playNext and playPrevious set it to 0 beforehand, so a switched track
     * starts at its beginning. The saved speed is applied last, defaulting to 1.
     */
    private fun startPlayback() {
        if (preparing) return
        if (!isPlaying) {
            mediaPlayer?.start()
            currentTrack?.let { seekTo(it.currentPosition) }
            requestAudioFocus()
            refreshPlayback()
            applyPlaybackSpeed(userSession.playSpeed ?: 1f)
        }
    }

    /**
     * Marks the outgoing track as played before switching. onCompletion also calls it, so the list
     * plays on and wraps.
     */
    private fun playNext() {
        saveCurrentTrackHasPlayed()
        val nextTrack = nextTrack()
        nextTrack?.currentPosition = 0
        loadTrack(nextTrack)
    }

    private fun playPrevious() {
        val prevTrack = previousTrack()
        prevTrack?.currentPosition = 0
        loadTrack(prevTrack)
    }

    /**
     * An unknown id gives null, and loadTrack then stops the service.
     */
    private fun playTrackById(trackId: String) {
        loadTrack(findTrack(trackId))
    }

    /**
     * True until the first onPrepared and again during each load.
     */
    private var preparing = true
    /**
     * Null stops the service. A request for the path already playing is ignored. Otherwise the
     * track becomes current and the player is reset before its source is set.
     */
    private fun loadTrack(track: Track?) {
        if (track == null) {
            stopSelf()
            return
        }
        if (currentTrack?.path == track.path && isPlaying) return
        currentTrack = track

        createPlayer()
        try {
            currentTrack?.let {
                preparing = true
                val file = File(it.pathLocal)
                // A blank or missing local file is streamed through the app's proxy URL for the
                // remote path; otherwise the local file plays.
                if (it.pathLocal.isBlank() || !file.exists()) {
                    val url = (application as App).getProxy(this).getProxyUrl(it.path)
                    mediaPlayer?.setDataSource(url)
                } else {
                    mediaPlayer?.setDataSource(file.path)
                }
                // Screens show loading until onPrepared posts the track again.
                it.playing = PlayerStates.IS_LOADING
                trackData().postValue(it)
                // Returns at once; onPrepared continues the work when the player is ready.
                mediaPlayer?.prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * preparing is cleared first because startPlayback and seekTo return while it is set. The
     * duration is recorded, the cover cache cleared, playback started at the stored position, and
     * the track posted and saved. Any speed params from applyPlaybackSpeed are reapplied last.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        preparing = false
        currentTrack?.playerDuration = mediaPlayer.duration
        currentBitmap = null
        startPlayback()
        trackData().postValue(currentTrack)
        savePlaybackState()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            playbackParams?.let { this.mediaPlayer?.playbackParams = it }
        }
    }

    /**
     * Listens for plugging and becoming noisy. From API 33 it is registered not exported, so other
     * apps cannot send to it while system broadcasts still arrive. releaseSession unregisters it.
     */
    private fun registerHeadsetReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(headsetPlugReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(headsetPlugReceiver, filter)
        }
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
    }

    /**
     * On Oreo the handler makes the request; before Oreo the legacy call asks for full gain on the
     * music stream with this service as listener.
     */
    private fun requestAudioFocus() {
        if (BuildVersion.isOreo) {
            oreoFocusHandler.request(this)
        } else {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /**
     * Writes the book and the track as Gson JSON under TAG_BOOK and TAG_TRACK, only when both are
     * known. commit writes synchronously on the calling thread.
     */
    private fun savePlaybackState() {
        currentBook?.let { book ->
            currentTrack?.let { track ->
                val prefsBook: SharedPreferences = getSessionPrefs()
                val json = Gson().toJson(book)
                val bookEditor = prefsBook.edit()
                bookEditor.putString("TAG_BOOK", json)
                bookEditor.commit()
                val prefsTrack: SharedPreferences = getSessionPrefs()
                val trackJson = Gson().toJson(track)
                val trackEditor = prefsTrack.edit()
                trackEditor.putString("TAG_TRACK", trackJson)
                trackEditor.commit()
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        playNext()
    }

    /**
     * Resets the player to idle. Returning false makes MediaPlayer call onCompletion as well, so
     * an error moves on to the next track.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        mp?.reset();
        return false;
    }

    private fun abandonAudioFocus() {
        if (BuildVersion.isOreo) {
            oreoFocusHandler.abandon()
        } else {
            audioManager.abandonAudioFocus(this)
        }
    }

    /**
     * Clamps to the range 0 to duration and stores the result in the track, so a pause and resume
     * come back here. With a duration of 60000, 65000 becomes 60000 and -3000 becomes 0. Ignored
     * while preparing.
     */
    private fun seekTo(position: Int) {
        if (preparing) return
        mediaPlayer?.let {
            var pos = position
            if (pos < 0) {
                pos = 0
            }
            if (it.duration < pos) {
                pos = it.duration
            }
            currentTrack?.currentPosition = pos
            it.seekTo(pos)
            updatePlaybackState()
        }
    }

    /**
     * Adds a signed offset in milliseconds to the current position, and seekTo clamps it: at 5000
     * with -10000 the result is 0.
     */
    private fun skipSeconds(milliseconds: Int) {
        mediaPlayer?.let {
            var position = it.currentPosition
            position += milliseconds
            seekTo(position)
        }
    }

    private fun startPositionUpdates() {
        // Cancels any running loop first, so only one loop exists.
        stopPositionUpdates()
        updatePositionLoop()
    }

    private fun stopPositionUpdates() {
        playbackJob?.cancel()
    }

    /**
     * Runs on the lifecycle scope's main dispatcher. Once a second it copies the player position
     * into the track and the position LiveData while playing. It keeps looping while paused until
     * it is cancelled.
     */
    private fun updatePositionLoop() {
        playbackJob = lifecycleScope.launch {
            while (true) {
                if (isPlaying) {
                    mediaPlayer?.let { player ->
                        currentTrack?.currentPosition = player.currentPosition
                        positionData().postValue(player.currentPosition)
                    }
                }
                delay(1_000)
            }
        }
    }

    /**
     * Loading and Error are ignored, so currentBook keeps its previous value until a Success
     * arrives.
     */
    private fun fetchBook(bookId: Int) {
        // Only one book is collected: the previous collection is cancelled.
        bookJob?.cancel()
        bookJob = lifecycleScope.launch {
            bookRepository.getBook(bookId).collect {
                when (it) {
                    is Resource.Loading -> {}

                    is Resource.Success -> {
                        currentBook = it.data
                        bookData().postValue(currentBook)
                    }

                    is Resource.Error -> {}
                }
            }
        }

    }

    /**
     * Builds a media style notification whose previous, play or pause, and next actions all show
     * in the compact view. While playing, the time shown is now minus the position: at a position
     * of 90000 it reads 90 s earlier. A true argument or active playback makes the service
     * foreground. Otherwise, from N, it leaves the foreground but keeps the notification.
     */
    @SuppressLint("CheckResult")
    private fun showNotification(foreground: Boolean) {
        val bookName: String? = currentBook?.title
        val trackName: String? = currentTrack?.title
        val resIdPlay: Int = if (isPlaying) R.drawable.ic_action_pause else R.drawable.ic_action_play
        val showWhen = isPlaying
        val postTime: Long = if (showWhen) System.currentTimeMillis() - (mediaPlayer?.currentPosition ?: 0) else 0

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager)
        }

        // The constructor's channel id is replaced below by setChannelId, so the notification goes
        // to "tracking_channel", the channel created above.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, "Tracking")
                .setContentTitle(bookName)
                .setContentText(trackName)
                .setWhen(postTime)
                .setOngoing(showWhen)
                .setSmallIcon(R.drawable.ic_notification_holder)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setShowWhen(showWhen)
                .setContentIntent(createContentIntent())
                .setOnlyAlertOnce(showWhen)
                .setColor(ContextCompat.getColor(applicationContext, android.R.color.transparent))
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this@MediaPlayerService.getResources(),
                        R.drawable.ic_notification_holder
                    )
                ).setChannelId("tracking_channel")


        builder.setStyle(
            MediaStyle()
                .setShowActionsInCompactView(0, 1, 2)
                .setShowCancelButton(true)
                .setCancelButtonIntent(
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        applicationContext,
                        PlaybackStateCompat.ACTION_STOP
                    )
                )
                .setMediaSession(mediaSession.sessionToken)
        )
            .setDeleteIntent(createDismissIntent())

            .addAction(
                R.drawable.ic_action_presious,
                getString(R.string.app_name),
                createControlIntent("com.privanix.musicplayer.action.PREVIOUS")
            )
            .addAction(
                resIdPlay,
                getString(R.string.app_name),
                createControlIntent("com.privanix.musicplayer.action.PLAY_PAUSE")
            )
            .addAction(
                R.drawable.ic_action_next,
                getString(R.string.app_name),
                createControlIntent("com.privanix.musicplayer.action.NEXT")
            )


        builder.setCategory(NotificationCompat.CATEGORY_SERVICE)
        if (foreground || isPlaying) {
            startForeground(1556, builder.build())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_DETACH)
        }

        // A cached cover is used directly. Otherwise the notification is posted at once with the
        // placeholder, and it is posted again with the cover when Picasso delivers the 200 by 200
        // image, which is also cached.
        if (currentBitmap != null) {
            builder.setLargeIcon(currentBitmap)
        } else {

            Picasso.get()
                .load(currentBook?.image)
                .resize(200, 200)
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        currentBitmap = bitmap
                        builder.setLargeIcon(bitmap)
                        notificationManager.notify(1556, builder.build())
                    }

                    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {

                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                    }
                }.also { coverTarget = it })
        }
        notificationManager.notify(1556, builder.build())
    }

    /**
     * Low importance, without lights, vibration or badge. Calling this again with the same id does
     * not change the importance of an existing channel.
     */
    private fun createNotificationChannel(manager: NotificationManager) {
        val channel = NotificationChannel(
            "tracking_channel", "Tracking",
            NotificationManager.IMPORTANCE_LOW
        )
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.setShowBadge(false)
        manager.createNotificationChannel(channel)
    }

    /**
     * FLAG_CANCEL_CURRENT replaces the previous dismiss PendingIntent on every build.
     */
    private fun createDismissIntent(): PendingIntent {
        val intent = Intent(this, NotificationDismissedReceiver::class.java)
        intent.action = "com.privanix.musicplayer.action.NOTIFICATION_DISMISSED"
        return PendingIntent.getBroadcast(
            this,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Stops and releases the player, then nulls it, so updateTrackState posts IS_NOT_PLAYING.
     */
    private fun releasePlayer() {
        mediaPlayer?.let {
            it.stop();
            it.release();
        }
        mediaPlayer = null
        updateTrackState()
    }

    /**
     * Undoes the session setup from onCreate and drops any pending headset click.
     */
    private fun releaseSession() {
        mediaSession.isActive = false
        mediaSession.release()
        handler.removeCallbacks(clickRunnable)
        unregisterReceiver(headsetPlugReceiver)
    }

    /**
     * Mirrors isPlaying into the track's playing state and posts the track.
     */
    private fun updateTrackState() {
        currentTrack?.let {
            it.playing = if (isPlaying) PlayerStates.IS_PLAYING else PlayerStates.IS_NOT_PLAYING
            trackData().postValue(it)
        }
    }

    /**
     * Pauses only when playing, and records that so the next gain resumes.
     */
    private fun onFocusLoss() {
        resumeAfterFocus = isPlaying
        if (resumeAfterFocus) {
            togglePlayPause()
        }
    }

    /**
     * Lowers both channels to 30% while playback continues, and records whether it was playing.
     */
    private fun duckVolume() {
        mediaPlayer?.setVolume(0.3f, 0.3f)
        resumeAfterFocus = isPlaying
    }

    private fun onFocusGain() {
        // A duck may have come while paused or before a loss, so every gain restores the volume.
        restoreVolume()
        if (resumeAfterFocus) {
            // After a duck playback never stopped. After a loss, togglePlayPause starts it again.
            if (lastFocusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                togglePlayPause()
            }
        }
        resumeAfterFocus = false
    }

    private fun restoreVolume() {
        mediaPlayer?.setVolume(1.0f, 1.0f)
    }

    /**
     * The extras are read for every action, with -1 marking a missing BOOK_ID. PLAY_PAUSE with no
     * track loaded starts a fetch when both ids are valid, and otherwise toggles. Every intent is
     * also given to MediaButtonReceiver, which passes media button events to the session.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        intent?.let { safeIntent ->
            val bookId = safeIntent.getIntExtra("BOOK_ID", -1)
            val trackId = safeIntent.getStringExtra("TRACK_ID")

            when (safeIntent.action) {
                "com.privanix.musicplayer.action.INIT_QUEUE" -> {
                    fetchBook(bookId)
                    trackId?.let { fetchTrackList(bookId, it) }
                }

                "com.privanix.musicplayer.action.PAUSE" -> { pausePlayback() }

                "com.privanix.musicplayer.action.PLAY_PAUSE" -> {
                    if (currentTrack == null) {
                        if (bookId != -1 && !trackId.isNullOrBlank()) {
                            fetchBook(bookId)
                            fetchTrackList(bookId, trackId)
                        }
                    } else {
                        togglePlayPause()
                    }
                }

                "com.privanix.musicplayer.action.NEXT" -> { playNext() }

                "com.privanix.musicplayer.action.PREVIOUS" -> { playPrevious() }

                "com.privanix.musicplayer.action.FINISH" -> {}

                "com.privanix.musicplayer.action.PROGRESS" -> {
                    // KEY_PROGRESS is an absolute position in milliseconds. The true argument
                    // keeps the service foreground.
                    seekTo(safeIntent.getIntExtra("KEY_PROGRESS", 0))
                    showNotification(true)
                }

                "com.privanix.musicplayer.action.CHANGE_SPEED" -> { applyPlaybackSpeed(safeIntent.getFloatExtra("SPEED", 1f)) }

                "com.privanix.musicplayer.action.SKIP_SECONDS" -> {
                    skipSeconds(safeIntent.getIntExtra("KEY_SKIP_SECONDS", 0))
                    showNotification(true)
                }
            }
        }
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return START_STICKY
    }

    /**
     * Static LiveData outlives any one service instance, so screens can observe it without
     * binding. postValue lets any thread publish.
     */
    companion object {
        private val positionLiveData = MutableLiveData<Int>()

        private val trackLiveData = MutableLiveData<Track>()

        private val bookLiveData = MutableLiveData<Book?>()

        fun bookData(): MutableLiveData<Book?> {
            return bookLiveData
        }

        fun positionData(): MutableLiveData<Int> {
            return positionLiveData
        }

        fun trackData(): MutableLiveData<Track> {
            return trackLiveData
        }
    }

    private fun findTrack(trackId: String): Track? {
        return trackList.firstOrNull { it.id == trackId}
    }

    /**
     * Writes the current track, with its position, to the repository; collecting the returned flow
     * runs the update.
     */
    private fun saveCurrentTrack() {
        lifecycleScope.launch {
            val track: Track = currentTrack ?: return@launch

            bookRepository.updateTrack(track).collect {
                Log.v("updateBook", "updateBook")
            }
        }
    }


    /**
     * The lifecycle scope starts on the main dispatcher immediately when already on the main
     * thread, so currentTrack is read before playNext loads the next track. hasPlayed is set on
     * that object before it is written.
     */
    private fun saveCurrentTrackHasPlayed() {
        lifecycleScope.launch {
            val track: Track = currentTrack ?: return@launch
            track.hasPlayed = true;

            bookRepository.updateTrack(track).collect {
                Log.v("updateBook", "updateBook")
            }
        }
    }

    /**
     * fetching is set before the collection starts, so the first Success plays trackId.
     */
    private fun fetchTrackList(bookId: Int, trackId: String) {
        fetching = true
        // Only one book's list is collected: the previous collection is cancelled.
        trackListJob?.cancel()
        trackListJob = lifecycleScope.launch {
            bookRepository.getTrackList(bookId).collect {
                when (it) {
                    is Resource.Success -> {
                        setTrackList(it.data)
                        // Only the first successful emission starts playback. Later emissions of
                        // this book's list replace it, so the chosen track is not restarted.
                        if (fetching) {
                            fetching = false
                            playTrackById(trackId)
                        }
                    }

                    is Resource.Error -> {}

                    is Resource.Loading -> {}
                }
            }
        }
    }

    /**
     * False while no player exists, so it can be read after release.
     */
    val isPlaying: Boolean
        get() = mediaPlayer != null && mediaPlayer!!.isPlaying

    @Inject
    lateinit var bookRepository: BookRepository

    @Inject
    lateinit var userSession: SessionStore

    /**
     * LifecycleService needs super.onBind for its lifecycle events.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    /**
     * Gives clients in the same process the service instance itself.
     */
    inner class LocalBinder : Binder() {
        val service: MediaPlayerService
            get() = this@MediaPlayerService

        /**
         * Posts the current track again, so a newly bound screen shows it at once.
         */
        fun attachPlayer() {
            currentTrack?.let { trackData().postValue(it) }
        }
    }

    /**
     * Injection comes first because the repository and the session store are used later. The
     * session callbacks lead into the same transport methods as the intents. onMediaButtonEvent
     * returns true, so handleMediaButton's own click counting replaces the default handling. The
     * foreground notification is posted at once, before any track is known.
     */
    override fun onCreate() {
        (application as App).component.inject(this)
        headsetPlugReceiver = HeadsetPlugReceiver()
        remoteControlReceiver = RemoteControlReceiver()

        mediaSession = MediaSessionCompat(applicationContext, "MusicService")
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                super.onPlay()
                startPlayback()
            }
            override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                handleMediaButton(mediaButtonEvent)
                return true
            }
            override fun onPause() {
                super.onPause()
                pausePlayback()
            }

            override fun onSkipToNext() {
                super.onSkipToNext()
                playNext()
            }

            override fun onSkipToPrevious() {
                super.onSkipToPrevious()
                playPrevious()
            }

            override fun onSeekTo(pos: Long) {
                seekTo(pos.toInt())
            }
        })
        mediaSession.isActive = true

        audioManager = this.getSystemService(AUDIO_SERVICE) as AudioManager
        // The handler exists only on Oreo, and requestAudioFocus and abandonAudioFocus check the
        // same flag before using it.
        if (BuildVersion.isOreo) {
            oreoFocusHandler = OreoAudioFocusHandler(applicationContext)
        }

        showNotification(true)
        registerHeadsetReceiver()

        super.onCreate()
    }

    /**
     * Saves the track, releases the player and focus, cancels all coroutines including the
     * position loop and fetches, and releases the session. It then asks PlayerActivity to close
     * through EventBus and removes the notification.
     */
    override fun onDestroy() {
        super.onDestroy()
        saveCurrentTrack();
        releasePlayer()
        abandonAudioFocus()
        lifecycleScope.cancel()
        releaseSession()
        EventBus.getDefault().post(FinishActivityEvent(PlayerActivity::class.java))
        cancelNotification();

    }

    /**
     * Works only from M. The speed is saved to the session even with no player, and startPlayback
     * reads it back from there. The player's current params are copied with the new speed and kept
     * for onPrepared.
     */
    private fun applyPlaybackSpeed(speed: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            userSession.savePlaySpeed(speed)
            mediaPlayer?.let {
                val params = it.playbackParams.setSpeed(speed)
                playbackParams = params
                it.playbackParams = params
            }

        }
    }

    /**
     * Same id that showNotification uses for startForeground and notify.
     */
    private fun cancelNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1556)
    }

    /**
     * Without a player it reports position -1 and duration 0. The elapsedRealtime timestamp and
     * the session speed let controllers extrapolate the position between updates. The metadata
     * carries only the duration. currentPosition and duration can throw IllegalStateException in
     * some player states, which is caught here.
     */
    private fun updatePlaybackState() {
        val state = if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        try {
            val playBackSpeed = userSession.playSpeed ?: 1f
            var position = -1
            var duration: Long = 0
            mediaPlayer?.let {
                position = it.currentPosition
                duration = it.duration.toLong()
            }


            val metaData = MediaMetadataCompat.Builder()
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .build()

            val playbackState: PlaybackStateCompat = PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                        PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(state, position.toLong(), playBackSpeed, SystemClock.elapsedRealtime()).build()

            mediaSession.setPlaybackState(playbackState)
            mediaSession.setMetadata(metaData)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }


}
