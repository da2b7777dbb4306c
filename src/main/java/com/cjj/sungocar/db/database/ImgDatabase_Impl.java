/*
 * Concrete Room database for schema version 2. It supplies the open helper that creates, migrates
 * and validates the imgDatas table, an invalidation tracker watching that table, a wipe of all
 * rows, and a lazily built DAO. The open callback hands the opened database to mDatabase and the
 * tracker before user callbacks run, so queries and change notifications work only after onOpen.
 * The first hash passed to RoomOpenHelper must stay equal to the identity hash written into
 * room_master_table.
 */
package com.cjj.sungocar.db.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.cjj.sungocar.db.dao.ImgDao;
import com.cjj.sungocar.db.dao.ImgDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class ImgDatabase_Impl extends ImgDatabase {
  private volatile ImgDao _imgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Id is the only non-null column and the primary key. url, path and name accept nulls,
        // matching the Column flags checked in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imgDatas` (`Id` TEXT NOT NULL, `url` TEXT, `path` TEXT, `name` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash, the same value passed to RoomOpenHelper below, so later
        // opens can compare the two.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"dd88e93b98b212d7c62c448aac6ad071\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `imgDatas`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected table from each column's name, type, not-null flag and primary-key
        // position (Id is position 1, the others 0), with no foreign keys or indices. Any
        // difference from the table read from disk throws, and the message prints both layouts.
        final HashMap<String, TableInfo.Column> _columnsImgDatas = new HashMap<String, TableInfo.Column>(4);
        _columnsImgDatas.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsImgDatas.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsImgDatas.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsImgDatas.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImgDatas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImgDatas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImgDatas = new TableInfo("imgDatas", _columnsImgDatas, _foreignKeysImgDatas, _indicesImgDatas);
        final TableInfo _existingImgDatas = TableInfo.read(_db, "imgDatas");
        if (! _infoImgDatas.equals(_existingImgDatas)) {
          throw new IllegalStateException("Migration didn't properly handle imgDatas(com.cjj.sungocar.db.entity.ImgData).\n"
                  + " Expected:\n" + _infoImgDatas + "\n"
                  + " Found:\n" + _existingImgDatas);
        }
      }
    }, "dd88e93b98b212d7c62c448aac6ad071", "676cd3b6df60708a7680618235f15286");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "imgDatas");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `imgDatas`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends because VACUUM cannot run inside
      // one. The inTransaction check skips VACUUM when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImgDao getImgDao() {
    // Double-checked locking on the volatile field gives every caller the same DAO, created at
    // most once.
    if (_imgDao != null) {
      return _imgDao;
    } else {
      synchronized(this) {
        if(_imgDao == null) {
          _imgDao = new ImgDao_Impl(this);
        }
        return _imgDao;
      }
    }
  }
}
