package scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * An implementation of [CoroutineScope] that holds a [CoroutineContext].
 * When closed, the [CoroutineScopeHolder] cancels the [Job] of its coroutine context.
 */
class CoroutineScopeHolder(
    override val coroutineContext: CoroutineContext,
) : AutoCloseable, CoroutineScope {
    /**
     * Cancels the context's Job and with it any child coroutines; if the context holds no Job,
     * closing does nothing.
     */
    override fun close() {
        coroutineContext[Job]?.cancel()
    }
}
