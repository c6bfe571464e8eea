/*
 * Groups shared top-level defaults: enum constants and config objects, each created once when the
 * file's values are first initialized.
 */
package app.download2

import com.tonyodev.fetch2.h_2
import com.tonyodev.fetch2.n_2
import com.tonyodev.fetch2.o_2
import com.tonyodev.fetch2.p_2
import com.tonyodev.fetch2.q_2
import com.tonyodev.fetch2.t_2

import j5.e_2
import j5.i_2
import j5.k_2
import j5.r_2

val defaultFetcher = o_2.ALL

val defaultGlobalStatus = o_2.GLOBAL_OFF

val defaultPriority = p_2.NORMAL

val defaultError = com.tonyodev.fetch2.d_2.NONE

/**
 * copyRequestToInfo resets the info's Y field to this value, and its N field to defaultError.
 */
val defaultDownloadMode = t_2.NONE

val defaultSortOrder = q_2.ASC

val defaultReplaceStrategy = com.tonyodev.fetch2.c_2.UPDATE_ACCORDINGLY

/**
 * Top-level vals, so each default config is one shared instance created once.
 */
val defaultFetcherConfig: e_2<*, *> = n_2()

val defaultRetryPolicy: k_2 = h_2()

val defaultNamespaceConfig: r_2 = i_2(false, "fetch2")
