/*
 * Function object that simply calls the wrapped function when invoked.
 */
package base

class InvokeDelegate(private val runnableAction: () -> Unit): () -> Unit {
    override fun invoke() {
        runnableAction.invoke()
    }
}
