/*
 * Book model read from JSON by Gson and passed between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same field order: itemID, bookID,
 * image, title, totalTracks, then the track count, then each track. Each track is written by its
 * own writeToParcel and read back through Track.CREATOR.
 */
package com.privanix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName

/**
 * Book including its list of tracks
 */
data class Book(
    var itemID: Int = 0,
    @SerializedName("product_id")
    var bookID: Int = 0,
    @SerializedName("product_image")
    var image: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("totalTracks")
    var totalTracks: Int = 0,
    @SerializedName("files")
    var tracks: List<Track> = emptyList()
) : BaseObservable(), Parcelable {
    /**
     * The played count comes from the tracks list and the total from the totalTracks field, so
     * they can disagree. For example, 3 played tracks and a total of 10 give "3 از 10".
     */
    fun listenedOfTotal(): String {
        return String.format(
            "%s از %s",
            tracks.count { it.hasPlayed }.toString(),
            totalTracks.toString()
        )
    }

    companion object {
        /**
         * Same value as BookResponse.TABLE_NAME.
         */
        const val TABLE_NAME = "download_book"
        /**
         * JvmField makes this a static Java field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Book> = Creator()
    }

    class Creator : Parcelable.Creator<Book> {
        override fun createFromParcel(parcel: Parcel): Book {
            // The !! on each string throws if the parcel holds null there; writeToParcel writes
            // the non-null image and title fields.
            return Book(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                MutableList(parcel.readInt()) { Track.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<Book?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(itemID)
        out.writeInt(bookID)
        out.writeString(image)
        out.writeString(title)
        out.writeInt(totalTracks)
        // The size goes first so the reader knows how many track entries follow.
        out.writeInt(tracks.size)
        for (track: Track in tracks) {
            track.writeToParcel(out, flags)
        }
    }
}
