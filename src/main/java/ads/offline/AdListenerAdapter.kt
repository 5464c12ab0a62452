/*
 * Passes ad errors and non-null loaded ads to the holder's current callback, and drops null ads.
 */
package ads.offline

import ads.listener.AdListener

class AdListenerAdapter(val holder: AdLoadHolder): AdListener() {
    override fun onError(error: String) {
        holder.callback?.onError(error)
    }

    override fun onSuccess(ad: OfflineAd?) {
        ad?.let { holder.callback?.onSuccess(it) }
    }
}
