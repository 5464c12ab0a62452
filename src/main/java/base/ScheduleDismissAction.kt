package base

import app.remote.actions.ChromeCastKeyboardAction

/**
 * Checks support and connects, dismissing the pairing dialog as the callback.
 */
internal class ScheduleDismissAction(
    private val activity: BaseActivity<*>
) : () -> Unit {
    override fun invoke() {
        val action = DismissDialogAction(activity)
        // checkSupportAndConnect decides when the action runs, so it also decides when the pairing
        // dialog closes.
        ChromeCastKeyboardAction.instance.checkSupportAndConnect(
            activity, action
        )
    }
}
