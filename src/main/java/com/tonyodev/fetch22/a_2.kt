package com.tonyodev.fetch22

import j5.c_2

/**
 * Empty implementation of the [l_2] listener interface
 */

abstract class a_2 : l_2 {

    /**
     * Subclasses override only the callbacks they need; every other callback does nothing.
     */
    override fun w(download: b_2) {}

    override fun a(download: b_2, error: d_2, throwable: Throwable?) {}

    override fun b(download: b_2,
                   downloadBlock: c_2,
                   totalBlocks: Int) {}

    override fun d(download: b_2, downloadBlocks: List<c_2>, totalBlocks: Int) {}
}
