/*
 * Gson target for the products list of books. The list starts empty when the key is missing, and
 * TABLE_NAME repeats Book's value.
 */
package com.privanix.model

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName

data class BookResponse(
    @SerializedName("products")
    var products: MutableList<Book> = ArrayList()
) : BaseObservable() {
    companion object {
        const val TABLE_NAME = "download_book"
    }
}
