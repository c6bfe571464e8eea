// Stand-in for the download library (Fetch2, not served by the registry), written from its
// callers: the callback that Fetch.enqueue and Fetch.getDownloadsInGroup answer with on the main
// thread.
package com.tonyodev.fetch2

fun interface Func<R> {
    fun call(result: R)
}
