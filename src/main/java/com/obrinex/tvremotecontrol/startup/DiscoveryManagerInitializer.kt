/*
 * Sets up device discovery at startup. It initializes the DiscoveryManager singleton, restricts it
 * to devices offering video, image or audio playback capabilities, starts scanning, and then holds
 * a Wi-Fi lock before returning the singleton.
 */
package com.obrinex.tvremotecontrol.startup

import android.content.Context
import android.net.wifi.WifiManager
import androidx.startup.Initializer
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DiscoveryManagerInitializer: Initializer<DiscoveryManager> {

    override fun create(context: Context): DiscoveryManager {
        // Must run before any getInstance call, including the one in the return statement.
        DiscoveryManager.init(context)

        try {

            val videoFilter = CapabilityFilter("MediaPlayer.Play.Video", "MediaControl.Any", "VolumeControl.UpDown")
            val imageFilter = CapabilityFilter("MediaPlayer.Display.Image")
            val audioFilter = CapabilityFilter("MediaPlayer.Play.Audio", "MediaControl.Any", "VolumeControl.UpDown")

            val discoveryManager = DiscoveryManager.getInstance()
            discoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.ON)
            discoveryManager.setCapabilityFilters(videoFilter, imageFilter, audioFilter)
            discoveryManager.start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)


        }

        val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        var wifiLock = wm?.createWifiLock(3, "wifi_lock_2")
        wifiLock?.acquire()

        return DiscoveryManager.getInstance()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
