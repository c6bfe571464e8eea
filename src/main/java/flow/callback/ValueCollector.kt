/*
 * Receives values, either directly or from inside a suspending coroutine.
 */
package flow.callback

interface ValueCollector {
    fun accept(value: Any?)

    suspend fun emitSuspend(value: Any?)
}
