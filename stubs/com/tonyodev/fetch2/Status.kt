// Stand-in for the download library (Fetch2, not served by the registry), written from its
// callers: the states a download passes through.
package com.tonyodev.fetch2

enum class Status {
    QUEUED,
    DOWNLOADING,
    COMPLETED,
    CANCELLED,
    FAILED,
    REMOVED
}
