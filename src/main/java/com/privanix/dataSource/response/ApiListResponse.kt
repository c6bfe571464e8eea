package com.privanix.dataSource.response

import i3.c_2

/**
 * Wraps a result list; base fields are inherited with null defaults.
 */
class ApiListResponse<T>(
    @c_2("result")
    var data: MutableList<T>,
) : ApiBaseResponse()
