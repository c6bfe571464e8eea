/*
 * Turns each authentication call on ApiService into a cold Flow that emits one Resource each time
 * it is collected. Every method follows the same path. The raw call goes through handleResponse. A
 * success flag of 1 becomes Resource.Success with the response data, and any other flag goes to
 * mapResponseError from ApiResultMapper. Exceptions thrown while calling or handling the response
 * are caught after the flow block and emitted through mapThrowable, so collectors get an error
 * value instead of an exception.
 */
package app.repository

import repository.base.ApiResultMapper
import com.privanix.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import network.ApiService
import resource.Resource
import resource.handleResponse

class AuthenticationRepository(private val apiService: ApiService) : ApiResultMapper() {

    suspend fun loginUser(email: String, password: String): Flow<Resource<User>> {
        // Nothing is sent until the flow is collected, and collecting it twice sends the login
        // request twice.
        return flow<Resource<User>> {
            val response = handleResponse(apiService.loginUser(email, password))
            val result =
                when (response.success) {
                    // Only exactly 1 counts as success, so a flag of 0 or 2 goes to
                    // mapResponseError.
                    1 -> Resource.Success(response.data)
                    else -> mapResponseError(response)
                }

            emit(result)
        }.catch { cause ->
            emit(mapThrowable(cause))
        }
    }

    suspend fun registerUsingEmail(email: String, password: String): Flow<Resource<User>> {
        return flow<Resource<User>> {
            val response = handleResponse(apiService.registerUsingEmail(email, password))
            val result =
                when (response.success) {
                    1 -> Resource.Success(response.data)
                    else -> mapResponseError(response)
                }

            emit(result)
        }.catch { cause ->
            emit(mapThrowable(cause))
        }
    }

    suspend fun registerUsingMobile(
        mobile: String,
        password: String,
        code: String
    ): Flow<Resource<User>> {
        return flow<Resource<User>> {
            val response = handleResponse(
                apiService.registerUsingMobile(
                    mobile,
                    password,
                    code
                )
            )
            val result =
                when (response.success) {
                    1 -> Resource.Success(response.data)
                    else -> mapResponseError(response)
                }

            emit(result)
        }.catch { cause ->
            emit(mapThrowable(cause))
        }
    }

    /**
     * The result is typed Resource<Any>, so the caller decides how to read whatever data the
     * verification response carries.
     */
    suspend fun sendRegisterMobileVerification(
        mobile: String,
        password: String
    ): Flow<Resource<Any>> {
        return flow<Resource<Any>> {
            val response = handleResponse(apiService.sendRegisterMobileVerification(mobile, password))
            val result =
                when (response.success) {
                    1 -> Resource.Success(response.data)
                    else -> mapResponseError(response)
                }
            emit(result)
        }.catch { cause ->
            emit(mapThrowable(cause))
        }
    }

    /**
     * Uses the same success-flag rule as the other methods, with the response data typed as a
     * String.
     */
    suspend fun forgetPassword(email: String): Flow<Resource<String>> {
        return flow<Resource<String>> {
            val response = handleResponse(apiService.forgetPassword(email))
            val result =
                when (response.success) {
                    1 -> Resource.Success(response.data)
                    else -> mapResponseError(response)
                }
            emit(result)
        }.catch { cause ->
            emit(mapThrowable(cause))
        }
    }
}
