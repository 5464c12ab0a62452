package base

import w2.a_2

/**
 * Function object that resets the target activity's connection when invoked.
 */
class ActivityRefreshAction(private val target: BaseActivity<a_2>): () -> Unit {
    override fun invoke() {
        target.resetConnection()

    }
}
