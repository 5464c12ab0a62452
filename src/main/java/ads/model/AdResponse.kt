package ads.model

import applite.AppLiteAdList

/**
 * An online in-house ad as the ad server sends it: the page to show, and whether and after how
 * many seconds the user may skip it; a banner reloads after refreshLimit seconds; color is the ad screen's status bar colour.
 * A "list of apps (lite)" ad has no page but its apps.
 */
data class AdResponse(
    val html: String? = null,
    val skipCountdown: Int = 0,
    val skippable: Boolean = false,
    val refreshLimit: Int = 0,
    val color: String? = null,
    val apps: AppLiteAdList? = null,
)
