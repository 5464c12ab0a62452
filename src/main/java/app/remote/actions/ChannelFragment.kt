/*
 * Shows a list of TV app shortcuts and launches the chosen one on the TV. createBinding wraps the
 * layout's RecyclerView, initViews fills the shortcut list and captures the host activity, and
 * initListeners builds the adapter from both, so initViews must run first. A click logs its event,
 * then either launches at once or advances a use counter in shared preferences that picks between
 * a paywall and an ad.
 */
package app.remote.actions

import adapter.ChannelAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import analytics.Analytics
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import app.binding.RecyclerLayoutBinding
import app.iap.paywall.PaywallBlockChannelDialog
import app.remote.view.withActivityReady
import app.remoteconfig.PreferencesHelper
import base.ViewBindingFragment
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import model.ChannelItem
import text.ViewFinder

class ChannelFragment : ViewBindingFragment<ViewBinding>() {
    /**
     * Created on first access; initViews fills it and initListeners hands this same instance to
     * the adapter.
     */
    private val channelList: Lazy<ArrayList<ChannelItem>> = lazy { ArrayList<ChannelItem>() }
    private var adapter: ChannelAdapter? = null
    /**
     * Stays null if there is no host when initViews runs, and then initListeners creates no
     * adapter.
     */
    private var activity: RemoteControlActivity? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_channel_samsung_tv, container, false)
        val root = view as RelativeLayout
        val rcl = R.id.rcl
        // A missing rcl view fails fast, with its resource name in the message, instead of
        // producing a binding without a list.
        val recyclerView = ViewFinder.findChildView(rcl, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(rcl)
            )
        return RecyclerLayoutBinding(root, recyclerView)
    }

    override fun initViews() {
        if (getActivity() != null) {
            // Unchecked cast: a host of any other type throws ClassCastException here.
            activity = getActivity() as RemoteControlActivity
        }
        // Appends eight entries in display order, each with an icon, a string and the event name
        // that gets logged on click.
        channelList.value.apply {
            add(ChannelItem(R.drawable.ic_channel_ytb, "111299001912", "ChannelScr_Youtube_Click"))
            add(
                ChannelItem(
                    R.drawable.ic_channel_netflix,
                    "3201907018807",
                    "ChannelScr_Netflix_Click"
                )
            )
            add(
                ChannelItem(
                    R.drawable.ic_channel_prime,
                    "3201910019365",
                    "ChannelScr_Prime_Click"
                )
            )
            add(
                ChannelItem(
                    R.drawable.ic_channel_disnep,
                    "3201901017640",
                    "ChannelScr_Disney_Click"
                )
            )
            add(
                ChannelItem(
                    R.drawable.ic_channel_spotify,
                    "3201606009684",
                    "ChannelScr_Spotify_Click"
                )
            )
            add(
                ChannelItem(
                    R.drawable.ic_channel_gg_play,
                    "3201601007250",
                    "ChannelScr_GooglePlay_Click"
                )
            )
            add(
                ChannelItem(
                    R.drawable.ic_channel_apple_tv,
                    "3201807016597",
                    "ChannelScr_AppleTV_Click"
                )
            )
            add(
                ChannelItem(
                    R.drawable.ic_channel_internet,
                    "org.tizen.browser",
                    "ChannelScr_Browser_Click"
                )
            )
        }
    }

    override fun initObservers() {

    }

    override fun initListeners() {
        activity?.let { activity ->
            adapter =
                ChannelAdapter(activity, channelList.value)
                    .apply {
                        // The adapter reports the clicked entry's app id and event name, and the
                        // work runs inside withActivityReady for this fragment.
                        onItemClick = { appId, event ->
                            withActivityReady(activity, this@ChannelFragment) {
                                // Creates the shared Analytics instance on first use so the !! on
                                // the next line finds a value.
                                if (Analytics.instance == null) Analytics.instance = Analytics()
                                Analytics.instance!!.logEvent(event)
                                // Launching and switching the activity's tab are bundled so that
                                // each branch below does both together.
                                val startApp = {
                                    SamsungRemote.instance.launchApp(activity, appId)
                                    activity.changeTab()
                                }
                                // When isPurchased() is true the counter is not touched at all.
                                if (isPurchased()) startApp.invoke()
                                else {
                                    var x =
                                        PreferencesHelper.preferences!!.getInt(
                                            "PREFS_COUNT_TIME_USE_CHANNEL",
                                            0
                                        )
                                    // The count is incremented and saved before the check, so the
                                    // check uses the new value: a stored 2 becomes 3, and 3 % 3 ==
                                    // 0 takes the paywall branch; a stored 3 becomes 4 and takes
                                    // the ad branch.
                                    x++
                                    PreferencesHelper.preferences!!.edit()
                                        .putInt("PREFS_COUNT_TIME_USE_CHANNEL", x).apply()
                                    // every third launch opens the app and shows the paywall; the others wait for an ad first
                                    if (x % 3 == 0) {
                                        startApp.invoke()
                                        PaywallBlockChannelDialog(activity).show()
                                    } else {
                                        // ApplicationInitializer, when invoked, makes the
                                        // application load a rewarded ad.
                                        ViewFinder.runWithAd(
                                            activity,
                                            ApplicationInitializer
                                        )
                                        // The launch is handed to runAfterAds rather than run
                                        // directly here.
                                        activity.runAfterAds { startApp.invoke() }
                                    }
                                }

                            }

                        }
                    }

            with((binding as RecyclerLayoutBinding).rcl) {
                // Inside with(rcl), a bare adapter means the RecyclerView's property, so the
                // fragment's field needs the this@ChannelFragment qualifier.
                adapter = this@ChannelFragment.adapter
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
                    false
            }
        }
    }

    override fun loadData() {
    }

}
