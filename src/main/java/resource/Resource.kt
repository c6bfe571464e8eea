package resource

import com.privanix.dataSource.response.ApiBaseResponse

/**
 * The state of one load: Loading, Success with its data, or Error with its details.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val errorDetails: ErrorDetails) : Resource<Nothing>()
}

/**
 * How an error is shown: Response shows the server's message, Error the network message;
 * ResponseError and Exception show nothing.
 */
sealed class ErrorType {
    object Response : ErrorType()
    object ResponseError : ErrorType()
    object Error : ErrorType()
    object Exception : ErrorType()

    companion object {
        // Getters, not stored values: ErrorType's static init can run while a subclass object
        // is still being made, and a stored value would then be null.
        val HTTP: ErrorType get() = Response
        val UNAUTHORIZED: ErrorType get() = ResponseError
        val TIMEOUT: ErrorType get() = Error
        val UNKNOWN: ErrorType get() = Error
        val Generic: ErrorType get() = Exception
    }
}

class ErrorDetails(
    var errorType: ErrorType = ErrorType.Exception,
    private var response: ApiBaseResponse? = null,
    private var throwable: Throwable? = null,
    private var title: String? = null
) {
    /**
     * The server's message first, then the title, then the throwable's message.
     */
    val message: String?
        get() = response?.msg ?: title ?: throwable?.message

    fun getErrorResponse(): ApiBaseResponse? = response ?: title?.let { ApiBaseResponse(msg = it) }

    fun getThrowable(): Throwable? = throwable

    internal fun set(errorType: ErrorType, response: ApiBaseResponse?, throwable: Throwable?, title: String?) =
        apply {
            this.errorType = errorType
            this.response = response
            this.throwable = throwable
            this.title = title
        }
}

fun ErrorDetails.withError(
    errorType: ErrorType,
    response: ApiBaseResponse? = null,
    throwable: Throwable? = null
): ErrorDetails = set(errorType, response, throwable, null)

fun ErrorDetails.buildError(errorType: ErrorType, title: String): ErrorDetails =
    set(errorType, null, null, title)
