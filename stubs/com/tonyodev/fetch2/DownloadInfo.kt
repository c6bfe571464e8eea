// Stand-in for the download library (Fetch2, not served by the registry), written from its
// callers: the download record that Fetch keeps; listeners and group queries get copies of it.
package com.tonyodev.fetch2

import android.os.Parcel

internal data class DownloadInfo(
    override var request: Request,
    override val namespace: String,
    override val created: Long,
    override var status: Status = Status.QUEUED,
    override var error: Error = Error.NONE,
    override var downloaded: Long = 0L,
    override var total: Long = -1L
) : Download {

    override val id: Int get() = request.id

    override val url: String get() = request.url

    override val file: String get() = request.file

    override val group: Int get() = request.groupId

    // Percent done, or -1 while the size is unknown.
    override val progress: Int get() = if (total > 0) (downloaded * 100 / total).toInt() else -1

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(namespace)
        out.writeString(url)
        out.writeString(file)
        out.writeInt(group)
        out.writeString(status.name)
        out.writeString(error.name)
        out.writeLong(downloaded)
        out.writeLong(total)
        out.writeLong(created)
    }

    override fun describeContents(): Int = 0
}
