/*
 * Queues, cancels and removes downloads, lists a group's downloads and manages listeners; results
 * arrive through Func callbacks, not return values.
 */
package com.tonyodev.fetch2

/**
 * Every method returns Fetch, so calls can be chained.
 */
interface Fetch {

    fun cancelAll(): Fetch

    fun cancel(id: Int): Fetch

    fun removeListener(listener: FetchListener): Fetch

    fun remove(ids: List<Int>): Fetch

    fun getDownloadsInGroup(groupId: Int, func: Func<List<Download>>): Fetch

    fun enqueue(request: Request, func: Func<Request>, func2: Func<Error>): Fetch

    fun remove(id: Int): Fetch

    fun addListener(listener: FetchListener): Fetch

    companion object {

        private val lock = Any()

        /**
         * Each call builds a new FetchImpl, so callers get separate instances.
         */
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch {
            return FetchImpl(fetchConfiguration)
        }
    }
}
