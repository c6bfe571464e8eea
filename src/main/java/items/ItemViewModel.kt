package items

/**
 * The state a list screen shows: fetching, loaded, done, or an error message.
 */
sealed class ItemViewModel {
    object Loading : ItemViewModel()
    object Fetching : ItemViewModel()
    object Done : ItemViewModel()
    data class Error(val message: String?) : ItemViewModel()
}
