package app.iap.paywall

import app.remoteconfig.NetworkUtils

object BillingManagerFactory : () -> NetworkUtils {
    /**
     * Each call builds a new NetworkUtils; it is used as a lazy initializer.
     */
    override fun invoke() = NetworkUtils()
}
