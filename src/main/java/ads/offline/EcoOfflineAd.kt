/*
 * Requests an offline ad using a bearer token and cache name from AdsCache, and reports the result
 * to listener on the main thread. loadWithNetworkCheck wraps loadAds in
 * NetworkChecker.withNetwork. loadAds turns HTTP 200 into success after starting Glide prefetches,
 * turns 401 into at most one forced reload, and turns other codes or thrown errors into onError.
 * Set context and listener before loading.
 */
package ads.offline

import ads.listener.AdListener
import android.content.Context
import android.util.Log
import app.ads.AdsCache
import app.api.AdsApi
import app.network.NetworkChecker
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EcoOfflineAd {

    var context: Context? = null

    var listener: AdListener? = null

    var shouldRetry: Boolean = true

    /**
     * Passes retry = false, so a 401 on this path ends in Login failure instead of another reload.
     */
    suspend fun loadWithNetworkCheck(forceRefresh: Boolean) {
        NetworkChecker.withNetwork {
            loadAds(accessToken = AdsCache.accessToken, retry = false, force = forceRefresh)
        }
    }


    suspend fun loadAds(accessToken: String?, retry: Boolean, force: Boolean) {
        try {
            AdsCache.run {
                AdsApi.create(cacheFileName, force)
                        .loadOfflineAd(
                                "Bearer $accessToken",cacheFileName)
                        .let { response ->
                            when (response.code()) {
                                200 -> {
                                    shouldRetry = true
                                    // Listener callbacks and Glide requests run on the main
                                    // thread.
                                    withContext(Dispatchers.Main) {
                                        response.body()?.let {
                                            Log.i("AdLog", "loadAds: $it")
                                            val wrapper = OfflineAd(it, listener)
                                            val urlMedia = it.mediaUrl
                                            // Starts background downloads of media and icon
                                            // without waiting for them; a null context skips both
                                            // downloads, but success is still reported.
                                            context?.let { ctx ->
                                                Glide.with(ctx)
                                                        .downloadOnly()
                                                        .load(urlMedia)
                                                        .submit()
                                            }
                                            val urlIcon = it.iconUrl
                                            context?.let { ctx ->
                                                Glide.with(ctx)
                                                        .downloadOnly()
                                                        .load(urlIcon)
                                                        .submit()
                                            }
                                            // No listener counts as a missing response
                                            listener?.onSuccess(wrapper)
                                        } ?: notifyFailedListener("Response null")
                                    }
                                }
                                401 -> {
                                    shouldRetry = true
                                    // With retry = true, a 401 triggers one forced reload; that
                                    // reload passes retry = false, so a second 401 fails.
                                    if (retry) {
                                        loadWithNetworkCheck(true)
                                    } else notifyFailedListener("Login failure")
                                }
                                else -> {
                                    shouldRetry = true
                                    // For a 500 with an empty error body, the message is "Error
                                    // code: 500, ".
                                    notifyFailedListener("Error code: ${response.code()}, ${response.errorBody()?.string().orEmpty()}")
                                }
                            }
                        }
            }
        } catch (error: Throwable) {
            // Any Throwable from the request or from response handling reaches the listener with
            // its message, or with an empty string if it has none.
            shouldRetry = true
            notifyFailedListener(error.message.orEmpty())
            Log.i("AdLog", "loadAds: $error")
        }
    }

    /**
     * A null listener drops the error silently.
     */
    suspend fun notifyFailedListener(error: String) {
        withContext(Dispatchers.Main) {
            listener?.onError(error)
        }
    }

}
