package com.privanix.model

import i3.c_2

/**
 * Name and value are both nullable, so either may be absent.
 */
data class AuthCookie(
    @c_2("name")
    var name: String? = null,
    @c_2("value")
    var value: String? = null
)
