/*
 * Shows the connected device's apps as a list of icons and starts an app when its item is tapped.
 * initViews stores the host activity and its launcher. initListeners relies on that activity: it
 * builds the adapter over the initially empty appList, attaches it to the recycler and requests
 * the app list. AppListCallback then fills the adapter and hides the spinner.
 */
package app.roku.remote

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import app.binding.ChannelRokuBinding
import app.remote.view.loadImageResource
import app.remote.view.startSpinAnimation
import app.remote.view.withActivityReady
import base.ViewBindingFragment
import model.AppIconItem
import com.connectsdk.service.capability.Launcher
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import garvodor.ChannelAdapter

class ChannelRokuFragment : ViewBindingFragment<ChannelRokuBinding>() {

    /**
     * Set in initViews and also read by AppListCallback to reach the connected device.
     */
    var remoteActivity: RemoteControlActivity? = null
    var launcher: Launcher? = null
    /**
     * AppListCallback replaces this adapter's items once the icons are loaded.
     */
    var appListAdapter: ChannelAdapter? = null
    private val appList: ArrayList<AppIconItem> by lazy { ArrayList() }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChannelRokuBinding = ChannelRokuBinding.inflate(inflater, container, false)

    override fun initViews() {
        if (activity != null) {
            // The cast requires the fragment to be hosted by RemoteControlActivity; any other
            // activity throws here.
            remoteActivity = activity as RemoteControlActivity
        }
        launcher = remoteActivity?.connectedDevice?.getCapability(
            Launcher::class.java)?.launcher
    }

    override fun initObservers() {
    }

    override fun initListeners() {
        // The spinner is started before the request, so it stays visible until AppListCallback
        // hides it.
        binding!!.loading.startSpinAnimation()
        binding!!.imgNoIptv.loadImageResource(R.drawable.ic_no_iptv)

        // Without an activity, no adapter is built and no request is made, so the spinner keeps
        // running.
        val currentActivity = remoteActivity ?: return
        appListAdapter = ChannelAdapter(currentActivity, appList).apply {
            // A tapped item passes its app id to ChannelClickAction, which runs through
            // withActivityReady.
            listener = { appId ->
                withActivityReady(currentActivity, this@ChannelRokuFragment) {
                    ChannelClickAction(currentActivity, this@ChannelRokuFragment, appId).invoke(it)
                }
            }
        }
        binding!!.rcl.apply {
            adapter = appListAdapter
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        }

        remoteActivity?.connectedDevice?.getCapability(
            Launcher::class.java)?.launcher?.apply {
            // The result comes back in AppListCallback, which holds this fragment to update its
            // views.
            getAppList(AppListCallback(this@ChannelRokuFragment))
        }
    }

    override fun loadData() {

    }

}
