package app.ads

import adsapi.ApiClient
import ads.model.AdResponse
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.room.Room
import com.obrinex.ads.database.AppAdsCache
import com.obrinex.ads.database.AppDatabase
import java.io.File
import java.io.IOException

/** Kinds of in-house ad, as kept in AppAdsCache.adType. */
const val AD_TYPE_BANNER = 1
const val AD_TYPE_APP_OPEN = 2
const val AD_TYPE_INTERSTITIAL = 3
const val AD_TYPE_REWARD = 4
const val AD_TYPE_LIST_APP = 5

/** The in-house ad SDK's Room database (AppDatabase_Impl), opened once per process. */
fun adsDatabase(context: Context): AppDatabase = AppDatabase.instance ?: synchronized(AppDatabase::class.java) {
    AppDatabase.instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "eco_ads.db")
        .build().also { AppDatabase.instance = it }
}

/**
 * Fetches the online in-house ad of this id from the ad server, logging the app in first when it
 * holds no token or its token is refused. A served ad is kept in the Room cache (its page in a
 * file under cacheDir); when the server cannot be reached the cached ad is answered instead. Null
 * when there is no ad. Runs off the main thread (Room refuses the main thread).
 */
suspend fun AdsCache.loadOnlineAd(context: Context, adId: String, adType: Int): AdResponse? {
    if (adId.isEmpty()) return null
    val dao = adsDatabase(context).dao()
    return try {
        val token = accessToken
        var response = if (token.isEmpty()) null else ApiClient.service.getAd("Bearer $token", adId)
        if (response == null || response.code() == 401) {
            val newToken = ApiClient.service.login(appKey ?: context.packageName).body()?.text()
            if (newToken.isNullOrEmpty()) return null
            prefs?.edit { putString("access_token", newToken) }
            response = ApiClient.service.getAd("Bearer $newToken", adId)
        }
        val ad = if (response.code() == 200) response.body() else null
        if (ad?.html != null) {
            val page = File(context.cacheDir, "eco_ad_$adId.html").apply { writeText(ad.html) }
            dao.saveAd(
                AppAdsCache(
                    adId, adType, null, 0, 0, 0L, ad.color ?: "#FFFFFF", page.path,
                    ad.skipCountdown, ad.skippable,
                )
            )
        }
        ad
    } catch (e: IOException) {
        Log.i("AdLog", "ad $adId from the cache: ${e.message}")
        dao.getAd(adId)?.let { cached ->
            File(cached.adPath).takeIf { it.exists() }?.let {
                AdResponse(it.readText(), cached.countDown, cached.autoClose, 0, cached.backgroundAds)
            }
        }
    }
}
