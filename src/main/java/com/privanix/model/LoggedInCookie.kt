package com.privanix.model

import i3.c_2

/**
 * Both fields default to null, so the class can be built with no arguments.
 */
data class LoggedInCookie(
    @c_2("name") var name: String? = null,
    @c_2("value") var value: String? = null,
)
