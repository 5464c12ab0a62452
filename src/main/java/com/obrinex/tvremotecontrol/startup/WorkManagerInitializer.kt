/*
 * Fills AdsCache's static settings at startup: package manager, package name, connectivity
 * service, cache directory and a private preferences file. It then marks the cache as not
 * initialized.
 */
package com.obrinex.tvremotecontrol.startup

import android.content.Context
import android.net.ConnectivityManager
import androidx.startup.Initializer
import app.ads.AdsCache

class WorkManagerInitializer: Initializer<String> {

    override fun create(context: Context): String {

        AdsCache.cacheFileName = "149"
        AdsCache.packageManager = context.packageManager
        AdsCache.appKey = context.packageName
        AdsCache.connectivityManager = context.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        AdsCache.cacheDir = context.cacheDir
        AdsCache.prefs = context.getSharedPreferences(
            "EcoCrossSDK",
            Context.MODE_PRIVATE)
        // This is assigned after every other field, so the flag reads false here even if an
        // earlier run had set it.
        AdsCache.initialized = false

        return ""

    }

    override fun dependencies(): List<Class<out Initializer<*>>> {

        return emptyList()

    }

}
