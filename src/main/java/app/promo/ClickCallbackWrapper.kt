/*
 * Callable that passes each invocation straight to the wrapped callback.
 */
package app.promo

class ClickCallbackWrapper(
    val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
