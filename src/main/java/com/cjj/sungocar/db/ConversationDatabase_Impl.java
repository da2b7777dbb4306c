/*
 * Builds the Room database that stores conversation records in a single conversations table keyed
 * by Id, and hands out its DAO. createOpenHelper gives a RoomOpenHelper delegate at schema version
 * 4 that creates, drops and checks the table and records a schema hash, then passes it to the
 * configured SQLite helper factory. onOpen keeps the opened handle and starts invalidation
 * tracking on conversations. clearAllTables empties the table inside a transaction, and
 * getConversationDao lazily builds one shared ConversationDao_Impl.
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
public class ConversationDatabase_Impl extends ConversationDatabase {
  /**
   * Cached DAO; volatile so a non-null value seen without the lock in getConversationDao is a
   * fully built instance.
   */
  private volatile ConversationDao _conversationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate argument 4 is the schema version; the two hash strings after the delegate are what
    // RoomOpenHelper checks against the stored hash to decide whether the file on disk matches
    // this layout.
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only Id is the primary key, so ConversationDao's REPLACE insert overwrites any row with
        // the same Id. ConversationDao filters on this column both as IdentityID and as
        // IdentityId; SQLite column names ignore case, so both reach this column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`Id` TEXT NOT NULL, `ConversationId` TEXT, `IdentityID` TEXT, `Deleted` INTEGER, `Disabled` INTEGER, `CreateOn` TEXT, `CreateBy` TEXT, `UpdateOn` TEXT, `UpdateBy` TEXT, `DeleteOn` TEXT, `DeleteBy` TEXT, `FromId` TEXT, `FromName` TEXT, `FromHeadImg` TEXT, `TargetId` TEXT, `TargetName` TEXT, `TargetHeadImg` TEXT, `Type` INTEGER, `isSelect` INTEGER, `isShowCB` INTEGER, `LastMsg` TEXT, `LatestMsgs` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash in row 42 must equal the first hash string given to RoomOpenHelper for an
        // existing file to be recognized as this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cceadafbc1c4b1a79cd496bbaebefd54\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `conversations`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so builder callbacks see the table already created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker starts and the callbacks run, so both work with
        // the open database.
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
        // In each Column the boolean is NOT NULL and the number is its place in the primary key, 0
        // meaning not in it; only Id carries 1, matching PRIMARY KEY(Id), and every other column
        // may be null.
        final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(22);
        _columnsConversations.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsConversations.put("ConversationId", new TableInfo.Column("ConversationId", "TEXT", false, 0));
        _columnsConversations.put("IdentityID", new TableInfo.Column("IdentityID", "TEXT", false, 0));
        _columnsConversations.put("Deleted", new TableInfo.Column("Deleted", "INTEGER", false, 0));
        _columnsConversations.put("Disabled", new TableInfo.Column("Disabled", "INTEGER", false, 0));
        _columnsConversations.put("CreateOn", new TableInfo.Column("CreateOn", "TEXT", false, 0));
        _columnsConversations.put("CreateBy", new TableInfo.Column("CreateBy", "TEXT", false, 0));
        _columnsConversations.put("UpdateOn", new TableInfo.Column("UpdateOn", "TEXT", false, 0));
        _columnsConversations.put("UpdateBy", new TableInfo.Column("UpdateBy", "TEXT", false, 0));
        _columnsConversations.put("DeleteOn", new TableInfo.Column("DeleteOn", "TEXT", false, 0));
        _columnsConversations.put("DeleteBy", new TableInfo.Column("DeleteBy", "TEXT", false, 0));
        _columnsConversations.put("FromId", new TableInfo.Column("FromId", "TEXT", false, 0));
        _columnsConversations.put("FromName", new TableInfo.Column("FromName", "TEXT", false, 0));
        _columnsConversations.put("FromHeadImg", new TableInfo.Column("FromHeadImg", "TEXT", false, 0));
        _columnsConversations.put("TargetId", new TableInfo.Column("TargetId", "TEXT", false, 0));
        _columnsConversations.put("TargetName", new TableInfo.Column("TargetName", "TEXT", false, 0));
        _columnsConversations.put("TargetHeadImg", new TableInfo.Column("TargetHeadImg", "TEXT", false, 0));
        _columnsConversations.put("Type", new TableInfo.Column("Type", "INTEGER", false, 0));
        _columnsConversations.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", false, 0));
        _columnsConversations.put("isShowCB", new TableInfo.Column("isShowCB", "INTEGER", false, 0));
        _columnsConversations.put("LastMsg", new TableInfo.Column("LastMsg", "TEXT", false, 0));
        _columnsConversations.put("LatestMsgs", new TableInfo.Column("LatestMsgs", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
        // Reads the live layout from the file; if an upgrade to version 4 left, for example,
        // LatestMsgs missing, equals fails and opening stops with the exception listing expected
        // and found layouts.
        final TableInfo _existingConversations = TableInfo.read(_db, "conversations");
        if (! _infoConversations.equals(_existingConversations)) {
          throw new IllegalStateException("Migration didn't properly handle conversations(com.cjj.sungocar.db.entity.Conversation).\n"
                  + " Expected:\n" + _infoConversations + "\n"
                  + " Found:\n" + _existingConversations);
        }
      }
    }, "cceadafbc1c4b1a79cd496bbaebefd54", "c43b631ef314c182a531827d41616733");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the concrete SQLite helper; this class supplies
    // only the file name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only conversations is watched, so invalidation follows writes to that table alone.
    return new InvalidationTracker(this, "conversations");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `conversations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs a full write-ahead-log checkpoint so the deletion is written into the main file
      // before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConversationDao getConversationDao() {
    // Double-checked locking: the unlocked read serves the usual case, and the re-check under the
    // lock keeps two threads from each creating a DAO.
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }
}
