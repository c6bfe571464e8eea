/*
 * A name and value pair read by Gson; either stays null if missing.
 */
package com.privanix.model

import com.google.gson.annotations.SerializedName

data class AuthCookie(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("value")
    var value: String? = null
)
