/*
 * Holds process-wide ad settings that callers assign before use: preferences, cache file name, app
 * key and cache directory. It offers three actions: showing a cached offline ad, opening the store
 * listing, and storing per-ad flags. showAds passes the caller's AdsCallback through an
 * AdLoadHolder and an AdListenerAdapter into a new EcoOfflineAd. It reports an error when the
 * cache file is missing, and otherwise starts the ad's load on an IO coroutine only when the ad
 * has shouldRetry set.
 */
package app.ads

import ads.offline.AdListenerAdapter
import ads.offline.AdLoadHolder
import ads.offline.EcoOfflineAd
import ads.offline.loadAdContinuation
import ads.offline.loadBlockContinuation
import ads.offline.loadBlockRetryContinuation
import ads.offline.loadClosureContinuation
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import adscallback.AdsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

object AdsCache {
    var prefs: SharedPreferences? = null
    var connectivityManager: ConnectivityManager? = null
    var packageManager: PackageManager? = null
    var cacheFileName: String = ""
    var initialized: Boolean = false
    var appKey: String? = null
    /**
     * Must be assigned before hasCache is read while cacheFileName is non-empty, because reading
     * an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var cacheDir: File

    /**
     * Yields an empty string both when prefs is still null and when no access_token is stored, so
     * callers cannot tell these two cases apart.
     */
    val accessToken: String
        get() = prefs?.getString("access_token", "") ?: ""

    val hasCache: Boolean
        get() = if (cacheFileName.isNotEmpty()) {
            File(cacheDir, cacheFileName).exists()
        } else false

    fun showAds(context: Context, callback: AdsCallback) {
        val holder = AdLoadHolder().apply { this.callback = callback }
        val listener = AdListenerAdapter(holder)
        val ad = EcoOfflineAd().apply {
            this.context = context
            this.listener = listener
        }

        // A missing cache file ends the call here with a single onError on the caller's callback.
        if (!hasCache) {
            holder.callback?.onError("No ads cache")
            return
        }

        if (cacheFileName.isEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                ad.loadAdContinuation()
            }
            return
        }

        // Only an ad with shouldRetry set goes on to load, and the flag is cleared before the
        // launch; otherwise this method starts nothing.
        if (ad.shouldRetry) {
            ad.shouldRetry = false
            val continuation: suspend () -> Unit = { ad.loadClosureContinuation(false) }
            val adContext = ad.context
            if (adContext != null) {
                // Tie the load to the activity's lifecycle when the context allows it
                if (adContext is AppCompatActivity) {
                    // lifecycleScope cancels this coroutine when the activity is destroyed, while
                    // the scope in the other branch has no owner and runs until the work ends.
                    adContext.lifecycleScope.launch(Dispatchers.IO) {
                        loadBlockContinuation(continuation)
                    }
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        loadBlockRetryContinuation(continuation)
                    }
                }
            }
        }
    }

    /**
     * The offline ad's install button: opens the store listing of the app the cache serves ads
     * for (appKey); nothing happens without appKey or without an app that opens the link.
     */
    fun install(context: Context) {
        val packageName = appKey ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun setAdsFlag(idAds: String, status: Boolean) {
        // Does nothing while prefs is null; apply() updates the in-memory preferences at once and
        // writes to disk later.
        prefs?.edit()?.putBoolean(idAds, status)?.apply()
    }

    fun finalize() {
        connectivityManager = null
    }
}
