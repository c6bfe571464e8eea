/*
 * Holds a username and password plus the Gson-mapped token, user id and two cookie objects, all
 * nullable.
 */
package com.privanix.model

import com.google.gson.annotations.SerializedName

data class User(
    var username: String = "",
    var password: String = "",
    @SerializedName("token") var token: String? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("logged_in_cookie") var loggedInCookie: LoggedInCookie? = null,
    @SerializedName("auth_cookie") var authCookie: AuthCookie? = null,
)
