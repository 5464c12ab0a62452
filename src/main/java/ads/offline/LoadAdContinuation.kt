/*
 * Fails the load at once through the listener's onError on the main thread.
 */
package ads.offline

internal suspend fun EcoOfflineAd.loadAdContinuation(){
    notifyFailedListener("adId is empty")
}
