package helper

import androidx.appcompat.app.AppCompatActivity
import app.remoteconfig.IapConfigLoader
import app.remoteconfig.initRemoteConfig

/**
 * Whether the remote configuration (IAP plans, limits, flags) has been loaded and applied. A sync
 * fetches it again; the loader sets both flags when it is done.
 */
object ConfigState {
    val isLoaded: Boolean
        get() = IapConfigLoader.isLoaded

    val isSynced: Boolean
        get() = IapConfigLoader.isInitialized

    fun sync(activity: AppCompatActivity) {
        initRemoteConfig(activity)
    }
}
