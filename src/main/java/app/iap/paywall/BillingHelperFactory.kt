package app.iap.paywall

import app.remoteconfig.NetworkUtils

/**
 * Supplier for the lazy billingHelper; every call builds a new NetworkUtils.
 */
object BillingHelperFactory : Function0<NetworkUtils> {
    override fun invoke(): NetworkUtils {
        return NetworkUtils()
    }
}
