package com.tonyodev.fetch22

import j5.n_2

/**
 * Every method returns e_2, so calls can be chained.
 */
interface e_2 {

    fun c(): e_2

    fun g(id: Int): e_2

    fun k(fetchListener: l_2): e_2

    fun p(ids: List<Int>): e_2

    fun q(groupId: Int, func: n_2<List<b_2>>): e_2

    fun r(request: r_2, func: n_2<r_2>, errorFunc: n_2<d_2>): e_2

    fun remove(id: Int): e_2

    fun s(fetchListener: l_2): e_2

    companion object {

        private val b = Any()

        /**
         * Each call builds a new instance from the configuration.
         */
        fun a(fetchConfiguration: f_2): e_2 {
            return e5.l_2.a(e5.t_2.a(fetchConfiguration))
        }
    }
}
