/*
 * Runs the given suspending block once in the caller's coroutine, adding nothing.
 */
package ads.offline

internal suspend fun loadBlockContinuation(block: suspend () -> Unit){
    block()
}
