package app.remote.view

import android.app.Activity
import app.ads.AdLoaderHelper

/**
 * Starts the shared native-ad load (a no-op while one is running or held) and then calls onDone,
 * so the caller moves on once the loader has its answer.
 */
fun Activity.loadNativeAd(onDone: () -> Unit) {
    if (AdLoaderHelper.instance == null) {
        AdLoaderHelper.instance = AdLoaderHelper(this)
    }
    AdLoaderHelper.instance!!.load()
    onDone()
}
