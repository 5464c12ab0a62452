package app.remoteconfig

import android.content.Context

class OpenAppAction(
    private val context: Context,
    private val packageName: String
) : () -> Unit {
    override fun invoke() {
        context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName))
    }
}
