package com.obrinex.ads.appopen

import androidx.activity.OnBackPressedCallback

class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Back presses are ignored while the ad is showing
    }

}
