package com.privanix.player

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Bundle
import androidx.core.os.bundleOf
import app.common.BroadcastHelper
import com.privanix.TestApi
import com.privanix.model.Track
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import resource.Resource
import com.privanix.app
import com.privanix.logIn
import com.privanix.waitFor

// Shared steps of the player tests: a logged-in user's book from the API stand-in, and the
// service run on the start requests the app makes.

const val ACTION = "com.privanix.musicplayer.action."

/**
 * The API stand-in runs; every data source plays for [durationMs] and is prepared at once
 * (Robolectric's MediaPlayer); notifications are allowed; Picasso gets its context from its
 * provider, which Robolectric does not start by itself.
 */
fun playerSetUp(durationMs: Int) {
    TestApi.server
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(durationMs, 0) }
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
}

/**
 * Runs what the test left posted on the main looper, which Robolectric drops between tests: a
 * dropped LiveData.postValue would keep the service's LiveData from posting again.
 */
fun playerTearDown() = ShadowLooper.idleMainLooper()

/**
 * Registers and logs in a new user at the API stand-in and stores the user's books afresh; the
 * first book's tracks.
 */
fun storedTracks(): List<Track> = runBlocking {
    logIn()
    val component = app.component
    val books = component.bookRepository.getAllBook(component.sessionStore.token)
        .first { it is Resource.Success && it.data.isNotEmpty() } as Resource.Success
    component.bookDao.getTracksByBookId(books.data.first().bookID).first()
}

/** The track as stored in the database now. */
fun storedTrack(track: Track): Track = runBlocking {
    app.component.bookDao.getTracksByBookId(track.bookID).first().first { it.id == track.id }
}

/** The service, started by the app with INIT_QUEUE for the picked track, once it plays the book. */
fun playing(pick: (List<Track>) -> Track): Pair<MediaPlayerService, List<Track>> {
    val tracks = storedTracks()
    val track = pick(tracks)
    BroadcastHelper.sendAction(app, ACTION + "INIT_QUEUE", bundleOf("BOOK_ID" to track.bookID, "TRACK_ID" to track.id))
    val service = startedService()
    waitFor { service.isPlaying && service.currentBook != null }
    return service to tracks
}

/** Sends a player action the way the app does and runs it on [service]. */
fun send(service: MediaPlayerService, action: String, extras: Bundle? = null) {
    BroadcastHelper.sendAction(app, ACTION + action, extras)
    deliver(service)
}

/** Builds the service on the next start request the app made and runs that command. */
fun startedService(): MediaPlayerService =
    Robolectric.buildService(MediaPlayerService::class.java, shadowOf(app).nextStartedService)
        .create().startCommand(0, 1).get()

/** Runs the start requests the app made since, in order, on [service]. */
fun deliver(service: MediaPlayerService) {
    while (true) service.onStartCommand(shadowOf(app).nextStartedService ?: return, 0, 1)
}

/** Binding to the service gives this instance's binder. */
fun bindTo(service: MediaPlayerService) {
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, MediaPlayerService::class.java),
        service.onBind(Intent(app, MediaPlayerService::class.java))
    )
}

/**
 * Robolectric's MediaPlayer answers its native getPlaybackParams with null; this one keeps the
 * parameters last set, as a device does.
 */
@Implements(MediaPlayer::class)
class SpeedKeepingMediaPlayer : ShadowMediaPlayer() {
    private var params = PlaybackParams()

    @Implementation
    protected fun getPlaybackParams(): PlaybackParams = params

    @Implementation
    protected fun setPlaybackParams(params: PlaybackParams) {
        this.params = params
    }
}
