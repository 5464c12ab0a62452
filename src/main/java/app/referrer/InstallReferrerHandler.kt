/*
 * Decides whether an install-referrer query string marks a cross-platform install and, if so, logs
 * its key=value pairs as one analytics event. ReferrerStateListener calls isCrossReferrer first
 * and calls trackReferrerParams only when it returns true. trackReferrerParams ends the connection
 * only if the caller has set referrerClient beforehand. Preferences come lazily from a private
 * file named after the package.
 */
package app.referrer

import android.content.Context
import android.content.SharedPreferences
import com.android.installreferrer.api.InstallReferrerClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.os.Bundle

class InstallReferrerHandler constructor(
    val context: Context,
) {
    var referrerClient: InstallReferrerClient? = null
    private val analytics by lazy { FirebaseAnalytics.getInstance(context) }
    val prefs: SharedPreferences by lazy { context.prefs }

    /**
     * Splits on "&" and then on "=", and keeps only the first two pieces of each pair, so "a=b=c"
     * stores a→b and a piece with no "=" is dropped. For example, "utm_source=x&flag" logs
     * {utm_source: x}. Any exception is sent to Crashlytics instead of being thrown.
     */
    fun trackReferrerParams(url: String) {
        runCatching {
            val parts = url.split("&")
            if (parts.isNullOrEmpty()) return
            val b = Bundle()
            parts.forEach { params ->
                val elements = params.split("=")
                if (elements.size > 1) {
                    val key = elements[0]
                    val value = elements[1]
                    b.putString(key, value)
                }
            }
            analytics.logEvent("Install_From_Cross", b)
            // The connection is closed after the event is logged (the listener closes it too).
            referrerClient?.endConnection()
        }.exceptionOrNull()?.let {
            FirebaseCrashlytics.getInstance().recordException(Throwable("Error convert referrer params: ${it}"))
        }
    }

    /**
     * First does a cheap check that all five utm names appear somewhere in the string. Then it
     * needs a pair whose key is exactly utm_source_platform and whose lowercased value contains
     * "cross". For example, "utm_source_platform=Cross_Promo" passes.
     */
    fun isCrossReferrer(urlReferrer: String): Boolean {
        val key = "utm_source_platform"
        return urlReferrer.run {
            contains("utm_source") && contains("utm_term") && contains("utm_content") && contains("utm_campaign") && contains(key)
        }.let {
            if (it) {
                var isCrossPlatform = false
                urlReferrer.split("&").forEach {
                    val elements = it.split("=")
                    if (elements.size > 1) {
                        val paramKey = elements[0]
                        val value = elements[1].lowercase()
                        if (paramKey == key && value.contains("cross")) {
                            isCrossPlatform = true
                            // This only ends the current iteration, so later pairs are still
                            // scanned, but the flag is never reset to false.
                            return@forEach
                        }
                    }
                }
                return it && isCrossPlatform
            } else {
                false
            }

        }
    }
}

/** The app's one preference file (named after the package, as PreferencesInitializer opens it). */
private val Context.prefs: SharedPreferences
    get() = getSharedPreferences(packageName, Context.MODE_PRIVATE)
