package network.call

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.internal.http.HttpMethod
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http2.ConnectionShutdownException
import okio.buffer
import java.io.IOException
import java.net.ProtocolException

class CallServerInterceptor(
    private val forWebSocket: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        // This must run where the chain already holds an exchange. Otherwise the cast or the !!
        // throws.
        val exchange = realChain.exchange!!
        val request = chain.request()
        val requestBody = request.body
        // The send time is taken before the headers are written.
        val sentRequestMillis = System.currentTimeMillis()

        // Keeps responseHeadersStart from being reported twice.
        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        var sendRequestException: IOException? = null
        try {
            exchange.writeRequestHeaders(request)

            if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {
                // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
                // Continue" response before transmitting the request body. If we don't get that, return
                // what we did get (such as a 4xx response) without ever transmitting the request body.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    // The headers are flushed so the server sees the expectation before this side
                    // blocks reading.
                    exchange.flushRequest()
                    // This returns null on a 100 Continue, which leaves the builder null so the
                    // body is written below. A final response here means the body is never sent.
                    responseBuilder = exchange.readResponseHeaders(expectContinue = true)
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }
                if (responseBuilder == null) {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody = exchange.createRequestBody(request, false).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                    // Closing completes the body, so finishRequest follows a fully written body.
                    bufferedRequestBody.close()
                } else {
                    exchange.noRequestBody()
                    if (!exchange.connection.isMultiplexed) {
                        // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                        // from being reused. Otherwise we're still obligated to transmit the request body to
                        // leave the connection in a consistent state.
                        exchange.noNewExchangesOnConnection()
                    }
                }
            } else {
                exchange.noRequestBody()
            }

            exchange.finishRequest()
        } catch (e: IOException) {
            // Shutdown errors, and errors the exchange did not record as a failure, are rethrown
            // at once. Other send errors are kept so that a response the server already sent can
            // still be read.
            if (e is ConnectionShutdownException) {
                throw e
            }
            if (!exchange.hasFailure) {
                throw e
            }
            sendRequestException = e
        }

        try {
            if (responseBuilder == null) {
                // With expectContinue false, a response builder is returned, never null.
                responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }
            }
            var response = responseBuilder
                .request(request)
                .handshake(exchange.connection.handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            var code = response.code
            // 101 is excluded here because it is handled below as an upgrade.
            if (code == 100 || code in 102..<200) {
                // Server sent a 100-continue even though we did not request one. Try again to read the actual response.
                responseBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                }
                response = responseBuilder
                    .request(request)
                    .handshake(exchange.connection.handshake())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
                code = response.code
            }
            exchange.responseHeadersEnd(response)
            // Only a WebSocket upgrade gets an empty body. Other 101 responses read the exchange
            // body.
            response = if (forWebSocket && (code == 101)) {
                // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
                response.newBuilder()
                    .body(EMPTY_RESPONSE)
                    .build()
            } else {
                response.newBuilder()
                    .body(exchange.openResponseBody(response))
                    .build()
            }
            // "Connection: close" on either side stops this connection from being reused.
            if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
                "close".equals(response.header("Connection"), ignoreCase = true)) {
                exchange.connection.noNewExchanges()
            }
            // 204 and 205 carry no content. An unknown length of -1 is accepted.
            if (code == 204 || code == 205) {
                val contentLength = response.body?.contentLength() ?: -1L
                if (contentLength > 0) {
                    throw ProtocolException(
                        "HTTP $code had non-zero Content-Length: ${response.body?.contentLength()}")
                }
            }
            return response
        } catch (e: IOException) {
            // When both sending and reading fail, the send error is thrown and the read error is
            // attached as suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }
}
