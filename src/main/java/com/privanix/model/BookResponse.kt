package com.privanix.model

import androidx.databinding.BaseObservable
import i3.c_2

data class BookResponse(
    @c_2("products")
    var products: MutableList<Book> = ArrayList()
) : BaseObservable() {
    companion object {
        /**
         * Same table name as Book.TABLE_NAME; keep the two equal.
         */
        const val TABLE_NAME = "download_book"
    }
}
