package app.remote.callbacks

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

import analytics.Analytics
import app.promo.replaceFragment

/**
 * Opens the channel tab and places the current mode's channel screen on an emptied back stack.
 */
class ChannelScreenShowAction(private val activity: RemoteControlActivity) : () -> Unit {
    override fun invoke() {
            // Ignored when the channel tab is already shown, so the event is tracked once per
            // switch.
            if (activity.currentTab != activity.TAB_CHANNEL) {
                activity.trackEvent("ChannelScr_Show")
                // previousTab is recorded before currentTab changes.
                activity.previousTab = activity.currentTab
                activity.currentTab = activity.TAB_CHANNEL
                // Shows the title and hides the cross, the reverse of TitleCrossClickAction.
                activity.binding.layoutFive.isVisible = true
                activity.binding.layoutSix.isVisible = false
                activity.binding.setSelectedTab(
                    activity.currentTab)
                activity.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                // A mode matching no branch still gets the tab switch and the stack clear, but no
                // fragment is placed.
                when (activity.remoteMode) {
                    activity.MODE_FIRE -> {
                        activity.replaceFragment(
                            activity.fireDialogFragment,
                            activity.fireFragment
                        )
                    }

                    activity.MODE_ROKU -> {
                        // The Analytics singleton is created on first use. Roku and LG also log a
                        // mode-specific channel event here.
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEvent("RokuRemote_Channel_Clicked")
                        activity.replaceFragment(
                            activity.rokuHelper.value,
                            activity.rokuFragment
                        )
                    }

                    activity.MODE_SAMSUNG -> {
                        activity.replaceFragment(
                            activity.samsungHelper.value,
                            activity.samsungFragment
                        )
                    }

                    activity.MODE_CHROME -> {
                        activity.replaceFragment(
                            activity.channelFragment,
                            activity.chromeFragment
                        )
                    }

                    activity.MODE_LG -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEvent("LGRemote_Channel_Clicked")
                        activity.replaceFragment(
                            activity.lgHelper.value,
                            activity.lgFragment
                        )
                    }
                }
            }

    }
}
