/*
 * Adds one result object of type T to the base envelope.
 */
package com.privanix.dataSource.response

import com.google.gson.annotations.SerializedName

class ApiSingleResponse<T>(
    @SerializedName("result")
    var data: T,
) : ApiBaseResponse()
