/*
 * Describes one audio track with Gson-mapped fields and writes its persisted fields to a Parcel.
 * It also carries download, request and playback state that is neither serialized nor parcelled.
 */
package com.privanix.model

import android.os.Parcel
import android.os.Parcelable
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Request
import com.google.gson.annotations.SerializedName
import app.util.EmailValidator

data class Track(
    var bookID: Int = 0,
    var itemID: Int = 0,
    @SerializedName("file_id") var id: String = "",
    @SerializedName("file_duration") var duration: String = "",
    @SerializedName("download_url") var path: String = "",
    @SerializedName("size") var size: Int = 0,
    @SerializedName("pathLocal") var pathLocal: String = "",
    @SerializedName("currentPosition") var currentPosition: Int = 0,
    @SerializedName("playerDuration") var playerDuration: Int = 0,
    var hasPlayed: Boolean = false
) : Parcelable {
    /**
     * Gson skips transient fields, and the parcel code leaves these four out. An unparcelled Track
     * therefore starts with null download and request, IS_NOT_PLAYING and index 1.
     */
    @Transient
    var download: Download? = null

    @Transient
    var request: Request? = null

    @Transient
    var playing: PlayerStates = PlayerStates.IS_NOT_PLAYING

    @Transient
    var index: Int = 1

    val playerDurationTitle: String
        get() {
            return EmailValidator.formatTime(playerDuration)
        }

    /**
     * Joins size with a fixed unit label after a space.
     */
    val sizeTitle: String
        get() = "$size مگابایت"

    /**
     * Built from the transient index, so it reads index 1 until a caller sets it.
     */
    val title: String
        get() = "قسمت $index"

    /**
     * The write order must match the argument order in Creator.createFromParcel; hasPlayed goes
     * out as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(bookID)
        out.writeInt(itemID)
        out.writeString(id)
        out.writeString(duration)
        out.writeString(path)
        out.writeInt(size)
        out.writeString(pathLocal)
        out.writeInt(currentPosition)
        out.writeInt(playerDuration)
        out.writeInt(if (hasPlayed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            // Reads values in the exact order writeToParcel wrote them; any int other than 0
            // restores hasPlayed as true.
            return Track(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val TABLE_NAME: String = "tracks"
        @JvmField
        val CREATOR: Parcelable.Creator<Track> = Creator()
    }

    // Tracks are considered equal when their file ids match.
    override fun equals(other: Any?): Boolean {
        // Compares only id, so two tracks with the same file id but different positions or paths
        // are equal.
        val otherTrack = other as? Track ?: return false
        return otherTrack.id == this.id
    }

    /**
     * Hashes id alone to agree with equals, so hash sets keep one Track per file id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
