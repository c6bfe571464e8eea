// Stand-in for the download library (Fetch2, not served by the registry), written from its
// callers: why an enqueue or a download failed, with the cause in throwable.
package com.tonyodev.fetch2

enum class Error {
    NONE,
    FILE_NOT_CREATED,
    REQUEST_NOT_SUCCESSFUL,
    UNKNOWN;

    var throwable: Throwable? = null
}
