/*
 * Turns failed network calls into Resource.Error values that carry an ErrorDetails tagged with an
 * ErrorType. mapThrowable handles exceptions, and mapHttpError classifies a response by its HTTP
 * status code. mapResponseError always yields the HTTP type. Subclasses call these to build typed
 * error results for any T.
 */
package repository.base

import com.privanix.dataSource.response.ApiBaseResponse
import io.sentry.android.core.SentryLogcatAdapter
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import resource.ErrorDetails
import resource.ErrorType
import resource.Resource
import resource.withError

abstract class ApiResultMapper {

    fun <T> mapThrowable(throwable: Throwable): Resource<T> {
        return when (throwable) {
            is SocketTimeoutException -> Resource.Error(ErrorDetails().withError(errorType = ErrorType.TIMEOUT, throwable = throwable))
            else -> {
                Resource.Error(ErrorDetails().withError(errorType = ErrorType.UNKNOWN, throwable = throwable)).also {
                    throwable.message?.let { message -> SentryLogcatAdapter.d("errorrrrrr ", message) }
                }
            }
        }
    }

    fun <T> mapHttpError(response: ApiBaseResponse): Resource<T> {
        // For example, 401 or 403 gives UNAUTHORIZED, 404 or 500 gives UNKNOWN, and any other
        // code, such as 400 or 503, gives HTTP.
        return when (response.httpCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> Resource.Error(
                ErrorDetails().withError(errorType = ErrorType.UNAUTHORIZED, response = response)
            )

            HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_INTERNAL_ERROR -> Resource.Error(
                ErrorDetails().withError(errorType = ErrorType.UNKNOWN, response = response)
            )

            else -> Resource.Error(
                ErrorDetails().withError(errorType = ErrorType.HTTP, response = response)
            )
        }
    }

    /**
     * Unlike mapHttpError, this ignores httpCode.
     */
    fun <T> mapResponseError(response: ApiBaseResponse): Resource<T> = Resource.Error(
        ErrorDetails().withError(errorType = ErrorType.HTTP, response = response)
    )
}
