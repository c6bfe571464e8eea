package com.privanix.model

import i3.c_2

/**
 * token, userId and both cookies default to null until set.
 */
data class User(
    var username: String = "",
    var password: String = "",
    @c_2("token") var token: String? = null,
    @c_2("user_id") var userId: Int? = null,
    @c_2("logged_in_cookie") var loggedInCookie: LoggedInCookie? = null,
    @c_2("auth_cookie") var authCookie: AuthCookie? = null,
)
