// Stand-in for the download library (Fetch2, not served by the registry), written from its
// callers: the callbacks that app.tracklist.TrackListFragment and AbstractFetchListener override.
// Fetch delivers them on the main thread.
package com.tonyodev.fetch2

interface FetchListener {

    fun onAdded(download: Download)

    fun onQueued(download: Download, waitingOnNetwork: Boolean)

    fun onWaitingNetwork(download: Download)

    fun onCompleted(download: Download)

    fun onError(download: Download, error: Error, throwable: Throwable?)

    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)

    fun onPaused(download: Download)

    fun onResumed(download: Download)

    fun onCancelled(download: Download)

    fun onRemoved(download: Download)
}
