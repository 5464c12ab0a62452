/*
 * Invokes the block once and directly; any exception propagates to the caller.
 */
package ads.offline

internal suspend fun loadBlockRetryContinuation(block: suspend () -> Unit){
    block()
}
