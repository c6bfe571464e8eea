/*
 * Adds a list read from the result key to the base envelope.
 */
package com.privanix.dataSource.response

import com.google.gson.annotations.SerializedName

class ApiListResponse<T>(
    @SerializedName("result")
    var data: MutableList<T>,
) : ApiBaseResponse()
