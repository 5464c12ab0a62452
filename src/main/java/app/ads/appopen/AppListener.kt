package app.ads.appopen

import com.connectsdk.device.ConnectableDevice
import router2.ItemRouter

/**
 * Listener of the in-house ("eco") ads: banner, app-open, list-app. Every event is a no-op unless
 * a subclass overrides it. The companion holds the small shared state of the device screens: the
 * AndroidTV entries of the last scan, the cached lists dropped on disconnect, and the last port
 * the local media server took.
 */
open class AppListener {

    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: String) {}

    open fun onError(message: String) {
        onAdFailedToLoad(message)
    }

    open fun onAdShowed() {}

    open fun onAdResumed() {}

    open fun onAdClosed() {}

    open fun onAdImpression(type: String) {}

    open fun onAdOpenDetail(type: String, link: String) {}

    open fun onAppOpenAdLoaded(ecoAppOpenAd: AdDataHolder) {}

    open fun onAppOpenAdFailedToLoad(error: String) {}

    companion object {
        /**
         * The AndroidTV rows of the last scan that found any; a scan without one keeps the list.
         */
        @JvmStatic
        var androidTvDevices: MutableList<ItemRouter>? = null

        /**
         * The same list, as the device picker names it.
         */
        @JvmStatic
        var androidTvRouters: MutableList<ItemRouter>?
            get() = androidTvDevices
            set(value) {
                androidTvDevices = value
            }

        /**
         * Lists cached for the connected device; the screens clear and drop them on disconnect.
         */
        @JvmStatic
        var items: MutableList<Any>? = null

        @JvmStatic
        var listeners: MutableList<Any>? = null

        /**
         * Port of the last local media server, so the next one starts on another port.
         */
        @JvmStatic
        var lastPort: Int = 0

        /**
         * The analytics value of a discovered device: its name and the services it offers, e.g.
         * "Living Room TV...webOS TV, DLNA".
         */
        @JvmStatic
        fun deviceParams(device: ConnectableDevice): String =
            "${device.friendlyName}...${device.connectedServiceNames}"

        @JvmStatic
        fun deviceScanInfo(device: ConnectableDevice): String = deviceParams(device)
    }
}
