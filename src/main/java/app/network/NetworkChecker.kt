package app.network

import app.ads.AdsCache

/**
 * Runs an in-house ad request only while the device has a network (AdsCache's
 * ConnectivityManager reports an active network); without one the request is not made. When no
 * ConnectivityManager was handed to AdsCache, the network is taken as present.
 */
object NetworkChecker {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = AdsCache.connectivityManager ?: return true
        return manager.activeNetworkInfo?.isConnected == true
    }

    suspend fun withNetwork(block: suspend () -> Unit) {
        if (isConnected()) block()
    }

    /** The same check for the in-house banner's login-and-load block. */
    suspend fun checkNetwork(block: suspend () -> Unit) = withNetwork(block)
}
