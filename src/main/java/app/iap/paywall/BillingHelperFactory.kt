/*
 * Supplies a new NetworkHelper on each call and serves as a lazy initializer.
 */
package app.iap.paywall

import helper.NetworkHelper

object BillingHelperFactory : Function0<NetworkHelper> {
    override fun invoke(): NetworkHelper {
        return NetworkHelper()
    }
}
