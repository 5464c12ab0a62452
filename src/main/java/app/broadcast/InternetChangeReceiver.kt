/*
 * Watches connectivity broadcasts for one activity and turns them into connect and disconnect
 * callbacks on its listener. Each onReceive reads the active network. The first broadcast only
 * records the state. Later broadcasts notify the listener only when the stored state flips. For
 * Wi-Fi state broadcasts that report a connection, a coroutine on the activity's lifecycle scope
 * also checks for real internet access through NetworkUtils2 and can report a disconnect
 * afterwards.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.lifecycle.lifecycleScope
import app.remoteconfig.NetworkUtils2
import base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InternetChangeReceiver(
    private val activity: BaseActivity<*>,
    private val listener: ConnectionListener?
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // A null active network counts as disconnected, which sends control to the else branch.
        @Suppress("DEPRECATION")
        val isConnectedDirect = connectivityManager.activeNetworkInfo?.isConnected == true

        if (isConnectedDirect) {

            // 👉 FIRST EVENT (ban đầu)
            if (firstEvent) {
                // Only the first broadcast sets the state silently, so the listener gets no
                // callback for the state it started in.
                connected = true
                firstEvent = false
            }
            // 👉 MẠNG QUAY LẠI
            else if (!connected) {
                connected = true
                listener?.onConnected()
            }

            // ===== CASE WIFI: CHECK REAL INTERNET =====
            if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
                // A Wi-Fi link can be up without internet, so a real check runs off the main
                // thread; lifecycleScope cancels it if the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val hasRealInternet = async {
                        connectivityHelper.value
                            .isConnected(activity)
                    }.await()

                    if (!hasRealInternet) {
                        // Switches back to the main thread before changing state or calling the
                        // listener.
                        withContext(Dispatchers.Main) {

                            // 👉 FIRST EVENT
                            if (firstEvent) {
                                connected = false
                                firstEvent = false
                            }
                            // 👉 MẠNG MẤT
                            else if (connected) {
                                connected = false
                                listener?.onDisconnected()
                            }
                        }
                    }
                }
            }

        } else {
            // ===== DISCONNECT =====

            if (firstEvent) {
                connected = false
                firstEvent = false
            } else if (connected) {
                connected = false
                listener?.onDisconnected()
            }
        }
    }

    /**
     * Holds the last reported state; both onReceive and the Wi-Fi check coroutine read and write
     * it, so a flip is reported once rather than on every repeated broadcast.
     */
    private var connected = false
    private var firstEvent = true

    private val connectivityHelper: Lazy<NetworkUtils2> =
        lazy { NetworkUtils2 }

    interface ConnectionListener {
        fun onConnected()        // có mạng
        fun onDisconnected()     // mất mạng
    }
}
