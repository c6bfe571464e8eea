package com.privanix.dataSource.response

import i3.c_2

/**
 * Wraps a single result; base fields are inherited with null defaults.
 */
class ApiSingleResponse<T>(
    @c_2("result")
    var data: T,
) : ApiBaseResponse()
