package com.tonyodev.fetch2

/**
 * Empty implementation of the [FetchListener] listener interface
 */

abstract class AbstractFetchListener : FetchListener {

    /**
     * Subclasses override only the callbacks they need; every other callback does nothing.
     */
    override fun onWaitingNetwork(download: Download) {}

    override fun onError(download: Download, error: Error, throwable: Throwable?) {}
}
