package com.obrinex.ads.database;

import dao.AdsDao;
import storage.BaseDatabase;

public abstract class AppDatabase extends BaseDatabase {
    public abstract AdsDao dao();

    /**
     * Stays null until assigned elsewhere; check before calling dao().
     */
    public static AppDatabase instance;
}
