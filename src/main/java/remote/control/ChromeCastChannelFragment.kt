/*
 * Shows seven streaming channels in a two-column grid for the Chromecast remote. initViews fills
 * channelItems and builds a ChannelAdapter with the theme. initObservers gives that adapter a
 * ChannelSelectedHandler, and initListeners puts the adapter and a grid layout into the
 * RecyclerView and logs a show event. adapter is null until initViews runs with an activity
 * attached, so the later two steps attach nothing before that. startCastApp sends a deep link
 * through the activity's chromeFragment castController, and trackChannelOpen maps a package name
 * to an analytics event.
 */
package remote.control

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import analytics.Analytics
import app.binding.FragmentChannelChromeCastBinding
import app.remoteconfig.GridSpacingDecoration
import app.remoteconfig.PreferencesHelper
import base.ViewBindingFragment
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import remote.control.adapter.ChannelAdapter
import model.Channel

class ChromeCastChannelFragment : ViewBindingFragment<FragmentChannelChromeCastBinding>() {
    /**
     * Null until initViews runs while an activity is attached; initObservers and initListeners
     * both read it.
     */
    var adapter: ChannelAdapter? = null
    /**
     * Set by initViews; startCastApp reaches the cast controller through it.
     */
    var remoteControlActivity: RemoteControlActivity? = null
    /**
     * Theme passed to the binding and the adapter; the value 1 holds only until initViews replaces
     * it.
     */
    var themeType = 1
    /**
     * Filled by initViews in the order the grid shows. Each call refills it with the seven entries.
     */
    val channelItems by lazy { ArrayList<Channel>() }


    companion object {
        const val defaultValue = 0

        /**
         * Logs one ChromecastChannel_ event per known package name, and an unknown name logs
         * nothing. For example, "com.netflix.ninja" logs ChromecastChannel_Netflix. Each branch
         * reuses Analytics.instance or creates and stores one.
         */
        fun trackChannelOpen(channel: String) {
            channel.let {
                when (channel) {
                    "com.google.android.youtube.tv" -> {
                        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
                        analytics.logEvent("ChromecastChannel_Youtube")
                    }
                    "com.netflix.ninja" -> {
                        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
                        analytics.logEvent("ChromecastChannel_Netflix")
                    }
                    "com.spotify.tv.android" -> {
                        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
                        analytics.logEvent("ChromecastChannel_Spotify")
                    }
                    "com.android.vending" -> {
                        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
                        analytics.logEvent("ChromecastChannel_GG_Play")
                    }
                    "com.disney.disneyplus" -> {
                        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
                        analytics.logEvent("ChromecastChannel_Disney")
                    }
                    "com.amazon.amazonvideo.livingroom" -> {
                        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
                        analytics.logEvent("ChromecastChannel_Prime_Video")
                    }
                    "com.apple.atve.androidtv.appletv" -> {
                        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
                        analytics.logEvent("ChromecastChannel_AppleTv")
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * Inflates without attaching to container; container only supplies layout params.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChannelChromeCastBinding {
        return FragmentChannelChromeCastBinding.inflate(inflater, container, false)
    }

    /**
     * Does nothing while the fragment has no activity, which leaves adapter null.
     */
    override fun initViews() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            remoteControlActivity = activity as RemoteControlActivity
            // The activity's theme wins; the saved preference is only a fallback
            themeType = if (activity is RemoteControlActivity) {
                (activity as RemoteControlActivity).themeType
            } else {
                // Saved theme, or 2 when none has been saved; throws if
                // PreferencesHelper.preferences is null.
                PreferencesHelper.preferences!!.getInt("PREFS_THEME_TYPE_CHROME_REMOTE", 2)
            }
            binding.setThemeType(themeType)
            // Clearing first keeps the list at seven entries; without it a second call would hold
            // fourteen.
            channelItems.clear()
            // The package names here match the ones trackChannelOpen recognises.
            channelItems.add(
                Channel(
                    R.drawable.img_youtube, R.drawable.ic_channel_ytb,
                    "com.google.android.youtube.tv", "https://www.youtube.com",
                    "ChannelScr_Youtube_Click"
                )
            )
            channelItems.add(
                Channel(
                    R.drawable.ic_channel_netflix, R.drawable.ic_channel_netflix,
                    "com.netflix.ninja", "https://www.netflix.com/title.*",
                    "ChannelScr_Netflix_Click"
                )
            )
            channelItems.add(
                Channel(
                    R.drawable.img_prime_video, R.drawable.ic_channel_prime,
                    "com.amazon.amazonvideo.livingroom", "https://app.primevideo.com",
                    "ChannelScr_Prime_Click"
                )
            )
            channelItems.add(
                Channel(
                    R.drawable.img_disney, R.drawable.ic_channel_disnep,
                    "com.disney.disneyplus", "https://www.disneyplus.com",
                    "ChannelScr_Disney_Click"
                )
            )
            channelItems.add(
                Channel(
                    R.drawable.ic_channel_spotify, R.drawable.ic_channel_spotify,
                    "com.spotify.tv.android", "spotify://",
                    "ChannelScr_Spotify_Click"
                )
            )
            channelItems.add(
                Channel(
                    R.drawable.ic_channel_apple_tv_black, R.drawable.ic_channel_apple_tv,
                    "com.apple.atve.androidtv.appletv", "https://tv.apple.com",
                    "ChannelScr_AppleTV_Click"
                )
            )
            // Google Play has a null link, and startCastApp sends nothing when handed a null link.
            channelItems.add(
                Channel(
                    R.drawable.img_gg_play_channel, R.drawable.ic_channel_gg_play,
                    "com.android.vending", null,
                    "ChannelScr_GooglePlay_Click"
                )
            )
            // The theme is copied onto the adapter after it is built, so the adapter carries the
            // same themeType value as the binding.
            adapter = ChannelAdapter(
                fragmentActivity,
                channelItems
            ).apply {
                this.themeType = this@ChromeCastChannelFragment.themeType
            }
        }
    }

    override fun initObservers() {
        // With a null adapter, no selection handler is attached.
        adapter?.onChannelSelected = ChannelSelectedHandler(this)
    }

    override fun initListeners() {
        // Logged on every initListeners call.
        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
        analytics.logEvent("ChromecastChannel_Show")


        // gridLayout
        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 2)
        // May be null if initViews found no activity, which leaves the grid empty.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(20))
    }

    /**
     * Nothing to load; the channel list is built in initViews.
     */
    override fun loadData() {
    }

    /** Paid users switch channels without the ad or the every-third-use paywall. */
    fun isActiveSubscription(): Boolean = isPurchased()

    /**
     * Asks the TV to open the channel's deep link over the Android TV remote protocol of the
     * Chromecast remote (its castController). Nothing is sent while that remote is not connected,
     * or for a channel with no link.
     */
    fun startCastApp(link: String?) {
        // Returns silently when the activity, its chromeFragment or the controller is missing.
        val controller = remoteControlActivity?.chromeFragment?.castController ?: return
        if (link != null && controller.isConnected) controller.launchAppLink(link)
    }

}
