package resource

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privanix.dataSource.response.ApiBaseResponse
import retrofit2.Response

/**
 * Turns a Retrofit response into the API answer it carries, httpCode set to the HTTP status.
 * An HTTP error body is read as the same type when it is JSON; otherwise a new answer is built with
 * success 0 and the error text (or the status message) as msg.
 */
inline fun <reified T : ApiBaseResponse> handleResponse(response: Response<T>): T {
    if (response.isSuccessful) {
        return response.body()!!.apply { httpCode = response.code() }
    }
    val type = object : TypeToken<T>() {}.type
    val text = response.errorBody()?.string().orEmpty()
    val parsed: T? = try {
        Gson().fromJson<T>(text, type)
    } catch (e: JsonParseException) {
        null
    }
    return (parsed ?: Gson().fromJson<T>("{}", type).apply {
        success = 0
        msg = text.ifBlank { response.message() }
    }).apply { httpCode = response.code() }
}
