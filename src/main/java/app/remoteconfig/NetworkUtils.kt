package app.remoteconfig

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Whether the phone can reach the internet (any transport), which the paywalls ask before they
 * load prices or start a purchase. NetworkUtils2.isConnected is the stricter Wi-Fi check of the
 * device discovery.
 */
class NetworkUtils {

    fun isNetworkAvailable(context: Context?): Boolean = hasInternet(context)

    companion object {
        private fun hasInternet(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            val network = manager.activeNetwork ?: return false
            val capabilities = manager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        fun isNetworkAvailable(context: Context?): Boolean = hasInternet(context)

        fun isConnected(context: Context?): Boolean = hasInternet(context)

        fun isOnline(context: Context?): Boolean = hasInternet(context)
    }
}
