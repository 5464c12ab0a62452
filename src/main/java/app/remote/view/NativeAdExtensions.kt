package app.remote.view

import android.app.Activity
import app.ads.AdLoaderHelper

/**
 * Starts the shared native-ad load (none while one is running or held) and calls onDone once the
 * loader has its answer, so the caller moves on with the ad loaded or failed.
 */
fun Activity.loadNativeAd(onDone: () -> Unit) {
    if (AdLoaderHelper.instance == null) {
        AdLoaderHelper.instance = AdLoaderHelper(this)
    }
    AdLoaderHelper.instance!!.load(onDone)
}
