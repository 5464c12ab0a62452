/*
 * Handles the install-referrer setup result. On OK it reads the referrer URL on the IO dispatcher
 * and URL-decodes it as UTF-8. When it is a cross referrer, it sets a preference flag and passes
 * the string to InstallReferrerHandler for logging. FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE
 * only close the connection, and other codes fall through the when. The referrer is read through
 * handler.referrerClient, but the connection that gets ended is the one passed to the constructor.
 */
package app.referrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLDecoder

class ReferrerStateListener constructor(
    private val referrerClient: InstallReferrerClient,
    private val handler: InstallReferrerHandler
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                CoroutineScope(Dispatchers.IO).launch {
                    // If handler.referrerClient is null, this block is skipped without any report,
                    // and the connection is still ended below.
                    handler.referrerClient?.runCatching {
                        if (isReady) {
                            installReferrer?.installReferrer?.let { url ->
                                val refer = URLDecoder.decode(url, Charsets.UTF_8.name())
                                if (refer.isNotEmpty() && handler.isCrossReferrer(refer)) {
                                    // The flag is written before tracking starts, and apply saves
                                    // it asynchronously.
                                    handler.prefs.edit().putBoolean("key_install_referrer_posted", true).apply()
                                    handler.trackReferrerParams(refer)
                                }
                            }
                        }
                    }?.exceptionOrNull()?.let {
                        FirebaseCrashlytics.getInstance().recordException(Throwable("Error get referrer url: $it"))
                    }
                    // Runs after both success and failure of the read above.
                    referrerClient.endConnection()
                }
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                referrerClient.endConnection()
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                referrerClient.endConnection()
            }

        }
    }

    /**
     * A disconnect is ignored, with no reconnect attempt.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }
}
