package base


/**
 * Action that reloads the UI.
 */
internal class ReloadAction(
    private val activity: BaseActivity<*>
) : () -> Unit {
    override fun invoke() {
        // Holds the activity reference until invoked; reload runs on each call.
        activity.reload()
    }
}
