package app.di

import app.retrofit.BridgeInterceptor
import df.a_2
import gf.i_2
import ic.x_2
import concurrent.b_2
import java.util.concurrent.TimeUnit

/**
 * One timeout value, in seconds, is passed to all three timeout settings below.
 */
object TrustAllClientFactory : (i_2, a_2) -> x_2 {

    override fun invoke(scope: i_2, parameters: a_2): x_2 {

        val TIMEOUT_SECONDS = 20

        val httpClientBuilder = x_2.a_2().apply {
            // The interceptor is added before the client is built, so every request made with this
            // client passes through it.
            c.add(BridgeInterceptor())

            a(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            A = b_2.b(
                TIMEOUT_SECONDS.toLong(),
                TimeUnit.SECONDS
            )
            c(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        }

        return x_2(httpClientBuilder)
    }
}
