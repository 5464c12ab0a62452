/*
 * Supplies a new NetworkHelper on each call and serves as the initializer for the dialog's lazy
 * network check.
 */
package app.iap.paywall

import helper.NetworkHelper

object BillingManagerFactory : () -> NetworkHelper {
    override fun invoke() = NetworkHelper()
}
