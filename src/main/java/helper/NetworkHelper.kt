package helper

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings

/**
 * Connectivity checks for the screens: whether any network is up, whether it is Wi-Fi, and the
 * Wi-Fi settings page. The checks only read the system state, so they may run off the main thread.
 */
class NetworkHelper {

    fun isNetworkConnected(context: Context): Boolean {
        val manager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        if (capabilities != null) {
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        // Without capabilities (older framework or a test host) the legacy network info decides.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isConnected(context: Context): Boolean = isNetworkConnected(context)

    fun isOnline(context: Context): Boolean = isNetworkConnected(context)

    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

    /**
     * True only when the active network goes over Wi-Fi, which discovery of TVs needs.
     */
    fun isWifiConnected(context: Context): Boolean {
        val manager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        if (capabilities != null) {
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
        @Suppress("DEPRECATION")
        val info = manager.activeNetworkInfo
        @Suppress("DEPRECATION")
        return info?.isConnected == true && info.type == ConnectivityManager.TYPE_WIFI
    }

    fun openWifiSettings(context: Context) {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }
}
