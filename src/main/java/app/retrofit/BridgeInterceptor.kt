package app.retrofit

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class BridgeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val tag = request.body
        val builder = request.newBuilder()
        // The body is written into a throwaway buffer before the copied request is sent on.
        tag?.let {
            Buffer().also { sink -> it.writeTo(sink) }
        }
        return chain.proceed(builder.build())
    }
}
