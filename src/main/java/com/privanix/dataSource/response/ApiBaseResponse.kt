/*
 * Gson fills these envelope fields from message, success and http_code; missing keys stay null.
 */
package com.privanix.dataSource.response

import com.google.gson.annotations.SerializedName

open class ApiBaseResponse(
    @SerializedName("message")
    var msg: String? = null,
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("http_code")
    var httpCode: Int? = null
)
