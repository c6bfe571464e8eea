package app.event

/**
 * Asks the library tab to open the book with this id.
 */
data class BookIdEvent(val bookId: Int)
