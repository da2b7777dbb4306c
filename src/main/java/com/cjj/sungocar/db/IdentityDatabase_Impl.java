/*
 * Concrete IdentityDatabase that Room instantiates. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and checks the identitys table, then passes that callback to the
 * helper factory from the builder configuration. The invalidation tracker watches that single
 * table. clearAllTables empties the table and compacts the file. getIdentityDao builds
 * IdentityDao_Impl once and then returns that same object. In onOpen, the opened handle is stored
 * and change tracking starts before any builder callback runs.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class IdentityDatabase_Impl extends IdentityDatabase {
  /**
   * Cached DAO. It is volatile so that the unlocked read in getIdentityDao sees a DAO fully built
   * by another thread.
   */
  private volatile IdentityDao _identityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must equal the @Database version on IdentityDatabase.
    // RoomOpenHelper compares it with the file's version to choose between create, upgrade or
    // plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by the pair of Id and userId, so one Id may be stored once per user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `identitys` (`Id` TEXT NOT NULL, `OwnerId` TEXT, `Part` INTEGER, `GroupType` INTEGER, `AdminUserIds` TEXT, `userId` TEXT NOT NULL, `identityID` TEXT, `noString` TEXT, `phone` TEXT, `name` TEXT, PRIMARY KEY(`Id`, `userId`))");
        // Room's bookkeeping table keeps a single fixed-id row with the schema hash. A later open
        // compares that stored hash with the hash passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1fe33b7768d60b4906e9ffe16712cf62\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes only the entity table. room_master_table stays, and createAllTables rewrites its
        // row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `identitys`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the builder. It is null when none were added, so it
        // is checked before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the opened handle and starts change tracking on it before any builder callback
        // receives the database.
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
        // Must mirror createAllTables: name, type, not-null flag and primary key position.
        final HashMap<String, TableInfo.Column> _columnsIdentitys = new HashMap<String, TableInfo.Column>(10);
        // The last argument is the column's position in the primary key. Id is 1 and userId is 2,
        // matching PRIMARY KEY(Id, userId), and 0 marks a column outside the key.
        _columnsIdentitys.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsIdentitys.put("OwnerId", new TableInfo.Column("OwnerId", "TEXT", false, 0));
        _columnsIdentitys.put("Part", new TableInfo.Column("Part", "INTEGER", false, 0));
        _columnsIdentitys.put("GroupType", new TableInfo.Column("GroupType", "INTEGER", false, 0));
        // AdminUserIds is the JSON text written by IdentityListConverter.
        _columnsIdentitys.put("AdminUserIds", new TableInfo.Column("AdminUserIds", "TEXT", false, 0));
        _columnsIdentitys.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsIdentitys.put("identityID", new TableInfo.Column("identityID", "TEXT", false, 0));
        _columnsIdentitys.put("noString", new TableInfo.Column("noString", "TEXT", false, 0));
        _columnsIdentitys.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsIdentitys.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // No foreign keys or indices are declared, so both sets are empty and the table on disk
        // must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentitys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentitys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdentitys = new TableInfo("identitys", _columnsIdentitys, _foreignKeysIdentitys, _indicesIdentitys);
        // Reads the real schema of identitys from the file. A missing, renamed or retyped column
        // makes the two TableInfo objects unequal.
        final TableInfo _existingIdentitys = TableInfo.read(_db, "identitys");
        // On a mismatch the open fails, and the message prints the expected and the found schema
        // for comparison.
        if (! _infoIdentitys.equals(_existingIdentitys)) {
          throw new IllegalStateException("Migration didn't properly handle identitys(com.cjj.sungocar.db.entity.Identity).\n"
                  + " Expected:\n" + _infoIdentitys + "\n"
                  + " Found:\n" + _existingIdentitys);
        }
      }
    }, "1fe33b7768d60b4906e9ffe16712cf62", "7768fb4366fdc9d5a2097770b0b2bf72");
    // Passes the database name and the callback above to the helper, so that create, upgrade and
    // open events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation behind the
    // helper is chosen there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only identitys is watched, so observers hear about writes to that table alone.
    return new InvalidationTracker(this, "identitys");
  }

  @Override
  public void clearAllTables() {
    // Room skips this check when the builder allowed main-thread queries, which
    // IdentityDatabase.create does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `identitys`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. A full WAL checkpoint copies pending pages into the
      // main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside an open transaction, so it runs only when the caller holds
      // none.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public IdentityDao getIdentityDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second check
    // inside the lock stops two threads from each building a DAO.
    if (_identityDao != null) {
      return _identityDao;
    } else {
      synchronized(this) {
        if(_identityDao == null) {
          _identityDao = new IdentityDao_Impl(this);
        }
        return _identityDao;
      }
    }
  }
}
