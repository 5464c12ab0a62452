package com.obrinex.ads.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One in-house ad kept for when the ad server cannot be reached (table AppAdsCache of
 * AppDatabase_Impl): the page is stored in a file (adPath), with how the ad screen shows it
 * (status bar colour, skip countdown, whether it closes itself) and its view limits.
 */
@Entity(tableName = "AppAdsCache")
data class AppAdsCache(
    @PrimaryKey val adId: String,
    val adType: Int,
    val rewardType: String?,
    val rewardAmount: Int,
    val maxViews: Int,
    val duration: Long,
    @ColumnInfo(name = "background_ads") val backgroundAds: String,
    val adPath: String,
    val countDown: Int,
    val autoClose: Boolean,
)
