package app.remote.callbacks

import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

import app.remote.view.makeInvisible
import app.promo.replaceFragment

/**
 * Click handler for the title cross. It closes the open tab and returns the activity to its no-tab
 * state.
 */
class TitleCrossClickAction(private val activity: RemoteControlActivity) : (View) -> Unit {
    override fun invoke(it: View) {
            // Does nothing when no tab is open, so a repeated tap cannot overwrite previousTab.
            if (activity.currentTab != activity.NO_TAB) {
                activity.binding.layoutFive.makeInvisible()
                activity.binding.layoutSix.isVisible = true

                // previousTab must be saved before currentTab is cleared, because the fragment
                // choice below reads it.
                activity.previousTab = activity.currentTab
                activity.currentTab = activity.NO_TAB
                activity.binding.setSelectedTab(activity.currentTab)
                // Empties the whole back stack so the replacement below starts from a clean stack.
                activity.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )

                // Leaving the remote tab shows that mode's remote fragment. Leaving any other tab
                // shows the mode's secondary screen. Unknown modes fall back to Samsung.
                val currentFragment = when {
                    activity.previousTab == activity.TAB_REMOTE -> when (activity.remoteMode) {
                        activity.MODE_FIRE -> activity.fireFragment
                        activity.MODE_ROKU -> activity.rokuFragment
                        activity.MODE_SAMSUNG -> activity.samsungFragment
                        activity.MODE_CHROME -> activity.chromeFragment
                        activity.MODE_LG -> activity.lgFragment
                        else -> activity.samsungFragment
                    }

                    else -> when (activity.remoteMode) {
                        activity.MODE_FIRE -> activity.fireDialogFragment
                        activity.MODE_ROKU -> activity.rokuHelper.value
                        activity.MODE_SAMSUNG -> activity.samsungHelper.value
                        activity.MODE_CHROME -> activity.channelFragment
                        activity.MODE_LG -> activity.lgHelper.value
                        else -> activity.samsungHelper.value
                    }
                }

                activity.replaceFragment(activity.adsHelper.value, currentFragment)
            }
    }
}
