/*
 * A long press runs handleBackPress on the remote activity if there is one; a short press sends
 * KEY_SOURCE, and neither press is logged.
 */
package app.remote.actions

import app.promo.handleBackPress

class SourceKeyHandler(private val screen: SamsungRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongPress: Boolean) {
        if (isLongPress) screen.remoteActivity?.apply { handleBackPress(this) }
        else SamsungRemote.instance.sendKey(screen.remoteActivity, "KEY_SOURCE")
    }
}
