/*
 * Read-only state of one download: its request, status, byte counts and progress; Parcelable and
 * Serializable so it can cross bundles.
 */
package com.tonyodev.fetch2

import android.os.Parcelable
import java.io.Serializable

interface Download : Parcelable, Serializable {

    val file: String

    val error: Error

    val status: Status

    val total: Long

    val id: Int

    val request: Request

    val downloaded: Long

    val created: Long

    val namespace: String

    val progress: Int

    val url: String

    val group: Int
}
