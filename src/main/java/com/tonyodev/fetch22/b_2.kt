package com.tonyodev.fetch22

import android.os.Parcelable
import j5.f_2
import java.io.Serializable

/**
 * Implementations must support both Parcelable and Serializable, so instances can be written to a
 * Parcel or serialized with java.io.
 */
interface b_2 : Parcelable, Serializable {

    fun A(): o_2

    fun B(): Int

    fun C(): String

    fun H(): d_2

    fun a(): t_2

    fun c(): String

    fun e(): c_2

    fun f(): Long

    fun g(): p_2

    val extras: f_2

    val id: Int

    val request: r_2

    fun j(): Long

    fun l(): Long

    fun m(): Long

    fun p(): String

    fun q(): Map<String, String>

    fun r(): Int

    fun u(): Boolean

    fun v(): String

    fun w(): Int

    fun y(): Int
}
