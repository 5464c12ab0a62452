package remote.firetv

import android.widget.Toast
import base.ViewBindingFragment
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

/**
 * Shows the Fire TV link state on the remote screen that hosts the fragment: status (the TV's
 * address once linked, "Disconnected" otherwise) as a short message, and whether the app keeps the
 * TV (the screen's connection banner follows it). Nothing happens once the screen is gone.
 */
fun ViewBindingFragment<*>.updateSetting(status: String, connected: Boolean) {
    val host = activity as? RemoteControlActivity ?: return
    if (!host.isAlive) return
    host.connectionManager.setConnected(host, connected)
    Toast.makeText(host, status, Toast.LENGTH_SHORT).show()
}
