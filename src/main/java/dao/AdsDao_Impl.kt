package dao

import androidx.room.RoomDatabase

/**
 * The implementation of AdsDao on the database that creates it (AppDatabase.dao()).
 */
class AdsDao_Impl(private val __db: RoomDatabase) : AdsDao
