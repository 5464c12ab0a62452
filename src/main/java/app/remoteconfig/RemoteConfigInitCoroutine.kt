/*
 * Sets a 10-second minimum fetch interval and the IapConfigLoader defaults, clears isLoaded, then
 * fetches and activates the config. RemoteConfigFetchListener handles the result.
 */
package app.remoteconfig

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

fun initRemoteConfig(activity: AppCompatActivity) {
    val config = FirebaseRemoteConfig.getInstance()

    config.setConfigSettingsAsync(
        remoteConfigSettings {
            minimumFetchIntervalInSeconds = 10
        }
    )

    config.setDefaultsAsync(IapConfigLoader.defaults)

    IapConfigLoader.isLoaded = false

    config.fetchAndActivate()
        .addOnCompleteListener(RemoteConfigFetchListener(activity))
}
