/*
 * Holds one cookie's name and value, both nullable, mapped by Gson.
 */
package com.privanix.model

import com.google.gson.annotations.SerializedName

data class LoggedInCookie(
    @SerializedName("name") var name: String? = null,
    @SerializedName("value") var value: String? = null,
)
