package adscore

/**
 * What the user picked on an in-house banner's own buttons: the install/why-ads link, "remove ads",
 * or the info ("about ads") button.
 */
interface InfoAdsCallback {
    fun onSelectedWhyAds(link: String)

    fun onSelectedRemoveAds()

    fun onSelectedInfo()
}
