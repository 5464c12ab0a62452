package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrinex.ads.database.AppAdsCache

/**
 * The in-house ad SDK's data access object on its Room database (tables AppAdsCache and
 * AdsDisplayInfo): the ads fetched from the ad server are kept here and read back when the server
 * cannot be reached.
 */
@Dao
interface AdsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAd(ad: AppAdsCache)

    @Query("SELECT * FROM AppAdsCache WHERE adId = ?")
    fun getAd(adId: String): AppAdsCache?
}
