package app.reward

/**
 * The sticky EventBus event that hands a loaded rewarded in-house ad to EcoRewardActivity.
 */
class RewardedAdsEvent
