/*
 * Book fields flattened together with a single hasPlayed flag; no Gson or Parcel mapping.
 */
package com.privanix.model

data class BookAndTrack(
    var itemID: Int = 0,
    var bookID: Int = 0,
    var image: String = "",
    var title: String = "",
    var totalTracks: Int = 0,
    var hasPlayed: Boolean = false
)
