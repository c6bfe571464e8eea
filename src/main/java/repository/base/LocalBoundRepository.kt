/*
 * Serves data local-first. asFlow emits one cached snapshot, fetches from the network and stores a
 * successful response, then streams the local source for all later updates. Subclasses supply
 * loadLocal, fetchRemote and saveCallResult.
 */
package repository.base

import com.privanix.dataSource.response.ApiBaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import resource.Resource

abstract class LocalBoundRepository<RESULT, RESPONSE : ApiBaseResponse> :
    ApiResultMapper() {

    fun asFlow(): Flow<Resource<RESULT>> = flow {

        // first() takes a single value, so the cache is read once before the network call.
        emit(Resource.Success(loadLocal().first()))

        val apiResponse = fetchRemote()
        // success == 1 marks a successful API call
        if (apiResponse.success != 1) {
            // A failed response is emitted as an error, but the local stream still follows, so
            // collectors receive cached data again.
            emit(mapHttpError(apiResponse))
        } else {
            saveCallResult(apiResponse)
        }
        emitAll(loadLocal().map {
            Resource.Success(it)
        })

    }.catch { e ->
        e.printStackTrace()
        // Any exception from loading, fetching or saving ends the flow with one error result.
        emit(mapThrowable(e))
    }

    protected abstract fun loadLocal(): Flow<RESULT>

    protected abstract suspend fun fetchRemote(): RESPONSE

    protected abstract suspend fun saveCallResult(response: RESPONSE)
}
