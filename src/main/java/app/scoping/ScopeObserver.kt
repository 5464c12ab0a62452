/*
 * Ties a scope's life to a lifecycle owner: the create event asks the holder to create the scope,
 * and the destroy event closes it if it is still open, then drops the holder's reference.
 */
package app.scoping

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import logging.DefaultLogger
import logging.Logger
import scope.ScopeCloser

class ScopeObserver(scopeHolder: LifecycleScopeDelegate<Any>, logger: DefaultLogger) : LifecycleObserver {
    val scopeHolder: LifecycleScopeDelegate<Any> = scopeHolder
    val logger: Logger = logger

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        scopeHolder.createScope()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        logger.debug("Closing scope: ${scopeHolder.scopeInstance} for ${scopeHolder.lifecycleOwner}")

        val scopeVal = scopeHolder.scopeInstance

        // A missing or already closed scope is skipped, and closing runs while holding the scope's
        // own monitor.
        if (scopeVal != null && !scopeVal.closed) {

            var koinScopeEvent = ScopeCloser(scopeVal)
            synchronized(scopeVal) {
                koinScopeEvent.invoke()
            }
        }

        // Cleared on every destroy, whether or not a close ran.
        scopeHolder.scopeInstance = null
    }
}
