/*
 * Checks whether the device's active network is Wi-Fi and opens system settings so the user can
 * connect. isNetworkConnected only forwards to isConnected.
 */
package app.remoteconfig

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import base.BaseActivity

object NetworkUtils2 {

    fun isConnected(activity: BaseActivity<*>?): Boolean {
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // The result is true only when an active network exists and it uses the Wi-Fi transport.
        // Mobile data or ethernet alone give false.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** The device list's check before a scan: discovery needs the Wi-Fi network (see isConnected). */
    fun isNetworkConnected(activity: BaseActivity<*>?): Boolean = isConnected(activity)

    fun openWifiSettings(context: Context) {
        try {
            // From Android Q on, this opens the internet connectivity panel; earlier versions get
            // the full Wi-Fi settings screen.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
            } else {
                Intent(Settings.ACTION_WIFI_SETTINGS)
            }
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent2 = Intent(Settings.ACTION_WIFI_SETTINGS)
            intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent2)
        }
    }
}
