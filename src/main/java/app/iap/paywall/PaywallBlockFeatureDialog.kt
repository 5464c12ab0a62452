package app.iap.paywall

/**
 * The paywall dialog that blocks a premium feature (the Fire TV keyboard). The first commit's
 * helpers here (ContinueClickAction3, PriceTextFormatter, LoadFailViewsUpdater, ...) name it
 * PaywallBlockFeatureDialog; it is PaywallBlockDialog itself: same members, its binding inflates
 * dialog_paywall_block_feature and it loads the PREFS_PAYWALL_DIALOG_BLOCK_FEATURE placement.
 * Open it with `PaywallBlockFeatureDialog(remoteActivity).show()`.
 */
typealias PaywallBlockFeatureDialog = PaywallBlockDialog
