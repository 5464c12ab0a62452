/*
 * Function object that calls resetConnection on the given activity when invoked.
 */
package base


class ActivityRefreshAction(private val target: BaseActivity<*>): () -> Unit {
    override fun invoke() {
        target.resetConnection()

    }
}
