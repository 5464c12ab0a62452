/*
 * A no-argument action that starts the given package's launch activity, and does nothing when the
 * package has none.
 */
package app.remoteconfig

import android.content.Context

class OpenAppAction(
    private val context: Context,
    private val packageName: String
) : () -> Unit {
    override fun invoke() {
        context.packageManager.getLaunchIntentForPackage(packageName)?.let { context.startActivity(it) }
    }
}
