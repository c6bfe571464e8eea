package com.privanix.dataSource.response

import i3.c_2

/**
 * Every field is nullable and defaults to null, so absent values stay null.
 */
open class ApiBaseResponse(
    @c_2("message")
    var msg: String? = null,
    @c_2("success")
    var success: Int? = null,
    @c_2("http_code")
    var httpCode: Int? = null
)
