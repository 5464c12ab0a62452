/*
 * Holds an ad id, its app list and an optional listener.
 */
package ads.listing

import applite.AppLiteAdList
import app.ads.appopen.AppListener

data class ListAppLiteAd(
        val adId: String,
        val apps: AppLiteAdList,
        val listener: AppListener?
)
