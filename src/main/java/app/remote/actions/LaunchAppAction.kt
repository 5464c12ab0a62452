/*
 * Wraps the launch of one app as a no-argument callback, forwarding the stored activity and app id
 * to launchApp.
 */
package app.remote.actions

import base.BaseActivity

class LaunchAppAction(
    private val remote: BaseActivity<*>?,
    private val owner: SamsungRemote,
    private val appId: String,
                     ) : () -> Unit {
    override fun invoke() {
        owner.launchApp(remote, appId)
    }
}
