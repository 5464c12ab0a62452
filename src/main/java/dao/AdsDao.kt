package dao

/**
 * The in-house ad SDK's data access object on its Room database (tables AppAdsCache and
 * AdsDisplayInfo). No code of the app queries it yet, so it declares no queries.
 */
interface AdsDao
