package com.obrinex.ads

import android.app.Activity
import app.ads.info.InfoAdsDialog

/**
 * Entry points of the in-house ad SDK that its ad screens call: "about these ads" and "remove
 * ads" both open the ads info dialog over the ad screen, which explains the ads and offers to
 * remove them.
 */
object EcoAds {
    fun openAboutAds(activity: Activity) {
        if (!activity.isFinishing) InfoAdsDialog(activity).show()
    }

    fun openRemoveAds(activity: Activity) {
        if (!activity.isFinishing) InfoAdsDialog(activity).show()
    }
}
