// Stand-in for the download library (Fetch2, not served by the registry), written from its
// callers: what to download (url) and where to (file, a path). The same url and file give the
// same id, so enqueueing them again updates the earlier download.
package com.tonyodev.fetch2

import java.io.Serializable

class Request(val url: String, val file: String) : Serializable {

    val id: Int = url.hashCode() * 31 + file.hashCode()

    var groupId: Int = 0
}
