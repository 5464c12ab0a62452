package rewardinterstitialads

/**
 * The sticky EventBus event that hands a loaded rewarded-interstitial in-house ad to
 * EcoRewardInterstitialActivity.
 */
class RewardInterstitialAdsEvent
