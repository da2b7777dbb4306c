/*
 * Concrete UserDatabase that Room instantiates. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops and checks the users table, then gives that callback to the helper factory
 * from the configuration. The invalidation tracker watches users alone. clearAllTables empties the
 * table and compacts the file. getUserDao creates UserDao_Impl once and returns that same object
 * afterwards.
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
public class UserDatabase_Impl extends UserDatabase {
  /**
   * Cached DAO. It is volatile so that the unlocked read in getUserDao sees a DAO fully built by
   * another thread.
   */
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must equal the @Database version on UserDatabase. RoomOpenHelper
    // compares it with the file's version to choose between create, upgrade or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // username alone is the primary key, which is why UserDao_Impl's INSERT OR REPLACE
        // overwrites a row saved under the same username.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`username` TEXT NOT NULL, `userId` TEXT, `clientID` TEXT, `tokenID` TEXT, PRIMARY KEY(`username`))");
        // Room's bookkeeping table keeps a single fixed-id row with the schema hash, which is
        // checked on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5d71cb494c562b6c62449f8565fecf39\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes only users. createAllTables rewrites the bookkeeping row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added on the builder, so it is checked before
        // the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened handle and starts change tracking before any builder callback sees the
        // database.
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
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(4);
        // The last argument is the column's position in the primary key: username is 1, and 0
        // marks the three columns outside it.
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", true, 1));
        _columnsUsers.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsUsers.put("clientID", new TableInfo.Column("clientID", "TEXT", false, 0));
        _columnsUsers.put("tokenID", new TableInfo.Column("tokenID", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // Reads the real schema of users from the file. Any column difference makes this unequal
        // to the expected TableInfo.
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // On a mismatch the open fails, and the message shows the expected and found schemas.
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.cjj.sungocar.db.entity.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
      }
    }, "5d71cb494c562b6c62449f8565fecf39", "2c4dc0ea181d3c64d12506f2bbc16ed5");
    // Passes the database name and the callback above, so that create, upgrade and open events
    // reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only users is watched, so observers hear about writes to that table alone.
    return new InvalidationTracker(this, "users");
  }

  @Override
  public void clearAllTables() {
    // Room skips this check when main-thread queries were allowed, which UserDatabase.create does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. A full WAL checkpoint moves pending pages into the
      // main file first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when none is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The recheck
    // inside the lock keeps racing threads from building two DAOs.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
