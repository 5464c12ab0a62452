package com.obrinex.tvremotecontrol.screen.iap

/** Where the paywall's billing setup stands; BillActivity starts in INIT. */
enum class BillingState {
    INIT
}
