package util

import com.privanix.dataSource.response.ApiBaseResponse
import resource.handleResponse
import retrofit2.Response

object ResponseHelper {
    /**
     * Same as resource.handleResponse.
     */
    inline fun <reified T : ApiBaseResponse> unwrap(response: Response<T>): T = handleResponse(response)
}
