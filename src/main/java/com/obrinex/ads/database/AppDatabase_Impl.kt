/*
 * Implements the Room database for two ad tables, AppAdsCache and AdsDisplayInfo. createOpenHelper
 * gives SQLite a RoomOpenHelper whose delegate creates, drops and validates the schema and passes
 * lifecycle events on to registered callbacks. onOpen records the database and starts the
 * invalidation tracker before any callback sees it. clearAllTables empties both tables,
 * createInvalidationTracker watches both, and dao() lazily builds one shared AdsDao_Impl bound to
 * this database.
 */
package com.obrinex.ads.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import dao.AdsDao
import dao.AdsDao_Impl

import java.util.Arrays
import java.util.Collections

import kotlin.jvm.Volatile

/** Đây là class thực thi AppDatabase do ROOM sinh ra */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Volatile so that the instance written inside dao()'s synchronized block is seen by the
   * unlocked read in dao() on other threads.
   */
  @Volatile
  var adsDao: AdsDao_Impl? = null

  /**
   * Builds the SQLite open helper from the delegate below at schema version 1; the two hash
   * strings let RoomOpenHelper tell whether the stored schema matches this one, and the configured
   * factory creates the helper under config.name.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      // Creates both tables with adId as the TEXT primary key, and IF NOT EXISTS makes a rerun
      // harmless; in AppAdsCache only rewardType may be null. The last two statements store the
      // schema identity hash that later opens compare against.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `AppAdsCache` (`adId` TEXT NOT NULL, `adType` INTEGER NOT NULL, `rewardType` TEXT, `rewardAmount` INTEGER NOT NULL, `maxViews` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `background_ads` TEXT NOT NULL, `adPath` TEXT NOT NULL, `countDown` INTEGER NOT NULL, `autoClose` INTEGER NOT NULL, PRIMARY KEY(`adId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdsDisplayInfo` (`adId` TEXT NOT NULL, `adType` INTEGER NOT NULL, `maxViews` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_time_load` INTEGER NOT NULL, `count_ads` INTEGER NOT NULL, PRIMARY KEY(`adId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2802f83cf235b15969870c557492bdd3')")
      }

      // Used for destructive migration: drops both data tables, then calls onDestructiveMigration
      // on each registered callback.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `AppAdsCache`")
        db.execSQL("DROP TABLE IF EXISTS `AdsDisplayInfo`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Passes the first creation of the database on to each registered callback; mCallbacks may
      // be null when none were added.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      // mDatabase and the invalidation tracker are set first, so callbacks that query or observe
      // in onOpen find a working database.
      override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
      }

      // Removes any full-text-search sync triggers left in the database once a migration finishes.
      override fun onPostMigrate(db: SupportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // For each table, builds the TableInfo the entities expect, reads the real one with
      // TableInfo.read and compares them. The first mismatch returns a failing result with both
      // descriptions. AppAdsCache is checked before AdsDisplayInfo, so only the first mismatch is
      // reported.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Capacity 10 matches the column count; the Column arguments are name, SQL type, not-null,
        // primary key position (1 for adId, 0 elsewhere), default value and origin.
        val _columnsAppAdsCache: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsAppAdsCache.put("adId", TableInfo.Column("adId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("adType", TableInfo.Column("adType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("rewardType", TableInfo.Column("rewardType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("rewardAmount", TableInfo.Column("rewardAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("maxViews", TableInfo.Column("maxViews", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("background_ads", TableInfo.Column("background_ads", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("adPath", TableInfo.Column("adPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("countDown", TableInfo.Column("countDown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppAdsCache.put("autoClose", TableInfo.Column("autoClose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so AppAdsCache is expected to have no foreign keys and no indices.
        val _foreignKeysAppAdsCache: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAppAdsCache: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAppAdsCache: TableInfo = TableInfo("AppAdsCache", _columnsAppAdsCache,
            _foreignKeysAppAdsCache, _indicesAppAdsCache)
        val _existingAppAdsCache: TableInfo = TableInfo.read(db, "AppAdsCache")
        if (!_infoAppAdsCache.equals(_existingAppAdsCache)) {
          return RoomOpenHelper.ValidationResult(false,
              "AppAdsCache(com.obrinex.ads.database.AppAdsCache).\n"
                  + " Expected:\n" + _infoAppAdsCache + "\n"
                  + " Found:\n" + _existingAppAdsCache)
        }
        // AdsDisplayInfo is checked the same way, with six columns and again keyed by adId.
        val _columnsAdsDisplayInfo: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsAdsDisplayInfo.put("adId", TableInfo.Column("adId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsDisplayInfo.put("adType", TableInfo.Column("adType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsDisplayInfo.put("maxViews", TableInfo.Column("maxViews", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsDisplayInfo.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsDisplayInfo.put("last_time_load", TableInfo.Column("last_time_load", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsDisplayInfo.put("count_ads", TableInfo.Column("count_ads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAdsDisplayInfo: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAdsDisplayInfo: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAdsDisplayInfo: TableInfo = TableInfo("AdsDisplayInfo", _columnsAdsDisplayInfo,
            _foreignKeysAdsDisplayInfo, _indicesAdsDisplayInfo)
        val _existingAdsDisplayInfo: TableInfo = TableInfo.read(db, "AdsDisplayInfo")
        if (!_infoAdsDisplayInfo.equals(_existingAdsDisplayInfo)) {
          return RoomOpenHelper.ValidationResult(false,
              "AdsDisplayInfo(com.obrinex.ads.database.AdsDisplayInfo).\n"
                  + " Expected:\n" + _infoAdsDisplayInfo + "\n"
                  + " Found:\n" + _existingAdsDisplayInfo)
        }
        // Both tables match, so the open goes on and no error message is given.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "2802f83cf235b15969870c557492bdd3", "c28495aaf150cf4603139186d87d44cf")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(
        config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Empties both tables without dropping them and must run off the main thread; the two deletes
   * share one transaction, so either both apply or neither does.
   */
  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.getOpenHelper().writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `AppAdsCache`")
      _db.execSQL("DELETE FROM `AdsDisplayInfo`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs in finally, so it happens even if a delete fails. The full WAL checkpoint writes
      // pending pages back to the main file. SQLite rejects VACUUM inside a transaction, so it
      // runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * There are no shadow tables or views, so the tracker watches only the two named tables.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppAdsCache", "AdsDisplayInfo")
  }

  /**
   * AdsDao needs no type converters, so it maps to an empty list.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(AdsDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared: this spec set and the migration list below are both empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    return Arrays.asList<Migration>()
  }

  /**
   * Double-checked lazy creation: the unlocked check returns the cached instance cheaply, and the
   * second check inside synchronized(this) keeps two threads from each building an AdsDao_Impl.
   */
  override fun dao(): AdsDao {
    if (adsDao != null) {
      return adsDao!!
    } else {
      synchronized(this) {
        if(adsDao == null) {
          adsDao = AdsDao_Impl(this)
        }
        return adsDao!!
      }
    }
  }
}
