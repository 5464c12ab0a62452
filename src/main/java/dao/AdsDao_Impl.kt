/*
 * Gives Room access to the AppAdsCache table. saveAd writes one row through an insertion adapter
 * inside a transaction and replaces any conflicting row. getAd reads the first matching row back
 * column by column. Both methods assert that they are not running inside a suspending transaction,
 * so they are meant to be called as blocking calls.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.obrinex.ads.database.AppAdsCache

/**
 * The implementation of AdsDao on the database that creates it (AppDatabase.dao()), as Room
 * generates it for the queries AdsDao declares.
 */
class AdsDao_Impl(private val __db: RoomDatabase) : AdsDao {
    /**
     * The ten columns bind in the same order as the INSERT's placeholders, 1 to 10, so adding a
     * column to AppAdsCache means changing both the SQL and bind.
     */
    private val __insertionAdapterOfAppAdsCache = object : EntityInsertionAdapter<AppAdsCache>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `AppAdsCache` (`adId`,`adType`,`rewardType`,`rewardAmount`,`maxViews`,`duration`,`background_ads`,`adPath`,`countDown`,`autoClose`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: AppAdsCache) {
            stmt.bindString(1, value.adId)
            stmt.bindLong(2, value.adType.toLong())
            // rewardType is the only nullable column bound here and is stored as SQL NULL.
            // autoClose is stored as 1 or 0.
            if (value.rewardType == null) stmt.bindNull(3) else stmt.bindString(3, value.rewardType)
            stmt.bindLong(4, value.rewardAmount.toLong())
            stmt.bindLong(5, value.maxViews.toLong())
            stmt.bindLong(6, value.duration)
            stmt.bindString(7, value.backgroundAds)
            stmt.bindString(8, value.adPath)
            stmt.bindLong(9, value.countDown.toLong())
            stmt.bindLong(10, if (value.autoClose) 1L else 0L)
        }
    }

    override fun saveAd(ad: AppAdsCache) {
        __db.assertNotSuspendingTransaction()
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // write back.
        __db.beginTransaction()
        try {
            __insertionAdapterOfAppAdsCache.insert(ad)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getAd(adId: String): AppAdsCache? {
        // acquire takes a pooled statement sized for one argument, and it must be released in the
        // finally block below.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppAdsCache WHERE adId = ?", 1)
        _statement.bindString(1, adId)
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            // A missing row gives null. If several rows match, only the first is read.
            if (!_cursor.moveToFirst()) return null
            return AppAdsCache(
                adId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "adId")),
                adType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "adType")),
                rewardType = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardType").let {
                    // A NULL rewardType comes back as null, matching how bind stores it.
                    if (_cursor.isNull(it)) null else _cursor.getString(it)
                },
                rewardAmount = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "rewardAmount")),
                maxViews = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "maxViews")),
                duration = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "duration")),
                backgroundAds = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "background_ads")),
                adPath = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "adPath")),
                countDown = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "countDown")),
                autoClose = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "autoClose")) != 0,
            )
        } finally {
            // The cursor is closed before the statement is released back to the pool.
            _cursor.close()
            _statement.release()
        }
    }
}
