/*
 * Room database base class exposing one ads DAO and a shared static instance.
 */
package com.obrinex.ads.database;

import dao.AdsDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AdsDao dao();

    public static AppDatabase instance;
}
