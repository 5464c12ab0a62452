/*
 * Turns a single tap on a floating ad view into opening the ad's click link. The ad data is read
 * from the owner at the time of the tap.
 */
package com.obrinex.ads.floatad.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import util.LinkUtils

// Opens the ad's click link when the floating ad is tapped.
class GestureTapListener(private val context: Context, private val owner: ResourceAdView) : GestureDetector.SimpleOnGestureListener() {
    /**
     * A link opens only when the owner has a floatAdsResponse and that response has a non-null
     * clickUrl. Otherwise the tap does nothing.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        owner.apply {
            floatAdsResponse?.run {
                clickUrl.let { clickUrl ->
                    if (clickUrl != null) {
                        // The qualified reference picks this listener's context. An unqualified
                        // context inside owner.apply would resolve to the owner view's context.
                        LinkUtils.openLink(this@GestureTapListener.context, clickUrl)
                    }
                }
            }
        }
        return super.onSingleTapUp(e)
    }
}
