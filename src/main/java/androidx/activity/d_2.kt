/*
 * Maps an integer action code to one deferred step on a single held object, so one Runnable type
 * can be posted for many different targets. The constructor fixes both the target and the code,
 * and run only reads them. Each branch casts the target to the type it expects and then acts on
 * it.
 */
package androidx.activity

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import com.obrinex.ads.banner.EcoBannerAdView
import com.obrinex.ads.bannercollapsible.CollapseRoundedView
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import util.LinkUtils

/** Runs one of several deferred actions on [b], chosen by [a_5]. */
class d_2(
    @JvmField val b: Any,
    @JvmField val a_5: Int
) : Runnable {

    /**
     * Branch is chosen by a_5; any value not listed does nothing. b must have the type
     * its branch casts to, or a ClassCastException is thrown.
     */
    override fun run() {
        when (a_5) {
            1 -> (b as Toolbar).collapseActionView()
            2 -> {
                val progress = b as ContentLoadingProgressBar
                System.currentTimeMillis()
                progress.visibility = View.VISIBLE
            }
            4 -> {
                val source = b as Ref.ObjectRef<*>
                // The reference may hold null or a function, and a null element makes this branch
                // do nothing.
                val seekCancelLambda = source.element as Function0<*>?
                seekCancelLambda?.invoke()
            }
            // This action always fails.
            13 -> throw NullPointerException()
            // Passing null cancels the job without a custom cause, so the default cancellation
            // exception is used.
            15 -> (b as Job).cancel(null)
            19 -> {
                val adView = b as EcoBannerAdView
                LinkUtils.openLink(adView.context, "https://policy.adsvendor.example/inhouse-ads")
            }
            20 -> {
                val view = b as CollapseRoundedView
                // The path update comes before invalidate, so the requested redraw follows the
                // update.
                view.updatePath()
                view.invalidate()
            }
            22 -> {
                val callback = b as Function0<*>
                callback()
            }
            // Cases 23 and 24 do the same step on two different paywall activity types.
            23 -> {
                val activity = b as ConnectSuccessPaywallActivity
                activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error), false)
            }
            24 -> {
                val activity = b as HowTrialPaywallActivity
                activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error), false)
            }
        }
    }
}
