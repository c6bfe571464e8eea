/*
 * Pairs a non-null Book with a non-null Track.
 */
package com.privanix.model

data class BookTrack(
    var book: Book,
    var track: Track
)
