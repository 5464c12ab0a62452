/*
 * Loads an icon for each app that the connected device reports, then fills the fragment's channel
 * list and switches between its list, loading and empty views. The launcher calls onSuccess or
 * onError. onSuccess downloads the icons one by one on the IO dispatcher and collects the ones
 * that decode. It then moves to the main thread to hand the list to the fragment's adapter and set
 * visibility. If the fragment has no remoteActivity, onSuccess does nothing, so the loading view
 * stays up.
 */
package app.roku.remote

import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.lifecycleScope
import model.AppIconItem
import com.connectsdk.core.AppInfo
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

class AppListCallback(
    private val fragment: ChannelRokuFragment
) : Launcher.AppListListener {

    /**
     * A null appList gives an empty result, which leads to the same empty-state views as onError.
     */
    override fun onSuccess(appList: List<AppInfo>?) {
        fragment.remoteActivity?.apply {
            // The coroutine runs in the activity's lifecycleScope, so it is cancelled when that
            // activity is destroyed. The IO dispatcher keeps the blocking HTTP calls off the main
            // thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val resultList = ArrayList<AppIconItem>()
                appList?.forEach { app ->
                    // Channel icons are fetched from the connected device itself
                    try {
                        // The icon is requested from the device's own IP address and keyed by the
                        // app's id. Any exception for one app drops only that app, and the loop
                        // goes on.
                        val remoteUrl = "http://${this@AppListCallback.fragment.remoteActivity?.connectedDevice?.ipAddress}:8060/query/icon/${app.id}"

                        val connection = URL(remoteUrl).openConnection() as HttpURLConnection
                        try {
                            connection.doInput = true
                            connection.connect()

                            // The stream is closed by use. If decodeStream returns null for data
                            // it cannot decode, that app is left out without an error.
                            connection.inputStream.use { stream ->
                                BitmapFactory.decodeStream(stream)?.let {
                                    resultList.add(AppIconItem(app.id, it))
                                }
                            }
                        } finally {
                            // Runs even if reading or decoding throws, so each connection is
                            // released before the next app.
                            connection.disconnect()
                        }
                    } catch (ignored: Exception) {}
                }

                // Views may only be touched on the main thread, so the adapter update and
                // visibility changes are switched there.
                withContext(Dispatchers.Main) {
                    fragment.appListAdapter?.replaceItems(resultList, fragment.binding!!.rcl)
                    fragment.binding!!.loading.visibility = View.GONE
                    // For example, if three apps are reported but no icon decodes, resultList is
                    // empty and the no-channels image is shown.
                    if (resultList.isEmpty()) {
                        fragment.binding!!.imgNoIptv.visibility = View.VISIBLE
                        fragment.binding!!.rcl.visibility = View.GONE
                    } else {
                        fragment.binding!!.imgNoIptv.visibility = View.GONE
                        fragment.binding!!.rcl.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Shows the same empty state as an empty result.
     */
    override fun onError(error: ServiceCommandError?) {
        fragment.binding!!.loading.visibility = View.GONE
        fragment.binding!!.imgNoIptv.visibility = View.VISIBLE
        fragment.binding!!.rcl.visibility = View.GONE
    }

}
