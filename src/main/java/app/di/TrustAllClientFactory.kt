/*
 * Builds a new OkHttpClient on each Koin factory call and ignores the scope and parameters it is
 * given. Every request passes through BridgeInterceptor. Connect, read and write each time out
 * after 20 seconds. TLS goes through TrustAllManager.
 */
package app.di

import app.retrofit.BridgeInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import security.tls.TrustAllManager

object TrustAllClientFactory : (Scope, ParametersHolder) -> OkHttpClient {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {

        val TIMEOUT_SECONDS = 20

        val httpClientBuilder = OkHttpClient.Builder().apply {
            interceptors().add(BridgeInterceptor())

            connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            readTimeout(
                TIMEOUT_SECONDS.toLong(),
                TimeUnit.SECONDS
            )
            writeTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            // As its name says: the TVs' HTTPS ports (the Fire TV remote API) have self-signed
            // certificates, so every chain and host name is accepted.
            val trustAll = TrustAllManager()
            // Null key managers mean the client presents no certificate of its own; the same
            // TrustAllManager instance is then passed to sslSocketFactory so OkHttp's chain
            // handling matches the socket factory.
            val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), SecureRandom()) }
            sslSocketFactory(sslContext.socketFactory, trustAll)
            hostnameVerifier { _, _ -> true }
        }

        return httpClientBuilder.build()
    }
}
