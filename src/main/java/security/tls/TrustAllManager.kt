/*
 * Implements X509TrustManager with client and server checks that return without throwing, and an
 * empty accepted-issuers array.
 */
package security.tls

import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

// Accepts every certificate chain without validation.
class TrustAllManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
    }

    override fun getAcceptedIssuers(): Array<out X509Certificate> {
        return arrayOf()
    }
}
