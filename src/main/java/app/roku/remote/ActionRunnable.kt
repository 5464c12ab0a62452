/*
 * Wraps a no-argument lambda so invoking the object runs it.
 */
package app.roku.remote

class ActionRunnable(private val action: () -> Unit) : () -> Unit {

    override fun invoke() = action.invoke()
}
