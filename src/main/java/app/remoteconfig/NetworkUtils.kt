package app.remoteconfig

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Whether the device has a network that reaches the internet (Wi-Fi, mobile data or ethernet),
 * unlike NetworkUtils2.isConnected, which asks for Wi-Fi only. The paywalls check it before they
 * load prices or start a purchase. Callers use it both as an object and through an instance.
 */
class NetworkUtils {

    fun isNetworkAvailable(context: Context?): Boolean = Companion.isNetworkAvailable(context)

    fun isOnline(context: Context?): Boolean = Companion.isNetworkAvailable(context)

    companion object {
        /** False without a context, without an active network or when it lacks internet. */
        fun isNetworkAvailable(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager? ?: return false
            val network = manager.activeNetwork ?: return false
            val capabilities = manager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        fun isOnline(context: Context?): Boolean = isNetworkAvailable(context)

        fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)
    }
}
