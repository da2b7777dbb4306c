/*
 * Builds the Room database that holds chat messages in a single messages table and hands out its
 * DAO. createOpenHelper gives a RoomOpenHelper delegate that creates, drops and checks the table
 * and records a schema hash, then passes it to the configured SQLite helper factory. onOpen keeps
 * the opened handle and starts invalidation tracking, so observed queries refresh after writes to
 * messages. clearAllTables empties the table inside a transaction, and getChatDao lazily builds
 * one shared ChatDao_Impl bound to this database.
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
public class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Cached DAO; volatile so a thread that sees it non-null in getChatDao's unlocked check also
   * sees a fully built instance.
   */
  private volatile ChatDao _chatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate argument 1 is the schema version; the hash strings after the delegate are what
    // RoomOpenHelper compares with the hash stored in room_master_table to decide whether the file
    // on disk matches this schema.
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is the pair (Id, ConversationId), so one Id may appear once per
        // conversation; with ChatDao's REPLACE insert, a message whose pair already exists
        // overwrites the stored row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`Id` TEXT NOT NULL, `CertifyId` TEXT, `FromId` TEXT, `FromCertifyId` TEXT, `TargetType` INTEGER, `Target` TEXT, `TargetId` TEXT, `ConversationId` TEXT NOT NULL, `MessageType` INTEGER, `Body` TEXT, `HTMLBody` TEXT, `RowData` TEXT, `ImKey` TEXT, `MsgId` TEXT, `SendType` INTEGER, `Deleted` INTEGER, `Disabled` INTEGER, `CreateOn` TEXT, `CreateBy` TEXT, `UpdateOn` TEXT, `UpdateBy` TEXT, `DeleteOn` TEXT, `DeleteBy` TEXT, PRIMARY KEY(`Id`, `ConversationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 keeps the identity hash, which must equal the first hash string given to
        // RoomOpenHelper for an existing file to be recognized as this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c118b67b0f892043f3defcaa0d7ae905\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so callbacks registered on the database builder see the
        // tables already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first so the tracker setup and the callbacks below work with the
        // open database.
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
        // In each Column the boolean is NOT NULL and the number is the column's place in the
        // primary key, 0 meaning not in it; Id is 1 and ConversationId 2, matching PRIMARY KEY(Id,
        // ConversationId).
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(23);
        _columnsMessages.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsMessages.put("CertifyId", new TableInfo.Column("CertifyId", "TEXT", false, 0));
        _columnsMessages.put("FromId", new TableInfo.Column("FromId", "TEXT", false, 0));
        _columnsMessages.put("FromCertifyId", new TableInfo.Column("FromCertifyId", "TEXT", false, 0));
        _columnsMessages.put("TargetType", new TableInfo.Column("TargetType", "INTEGER", false, 0));
        _columnsMessages.put("Target", new TableInfo.Column("Target", "TEXT", false, 0));
        _columnsMessages.put("TargetId", new TableInfo.Column("TargetId", "TEXT", false, 0));
        _columnsMessages.put("ConversationId", new TableInfo.Column("ConversationId", "TEXT", true, 2));
        _columnsMessages.put("MessageType", new TableInfo.Column("MessageType", "INTEGER", false, 0));
        _columnsMessages.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsMessages.put("HTMLBody", new TableInfo.Column("HTMLBody", "TEXT", false, 0));
        _columnsMessages.put("RowData", new TableInfo.Column("RowData", "TEXT", false, 0));
        _columnsMessages.put("ImKey", new TableInfo.Column("ImKey", "TEXT", false, 0));
        _columnsMessages.put("MsgId", new TableInfo.Column("MsgId", "TEXT", false, 0));
        _columnsMessages.put("SendType", new TableInfo.Column("SendType", "INTEGER", false, 0));
        _columnsMessages.put("Deleted", new TableInfo.Column("Deleted", "INTEGER", false, 0));
        _columnsMessages.put("Disabled", new TableInfo.Column("Disabled", "INTEGER", false, 0));
        _columnsMessages.put("CreateOn", new TableInfo.Column("CreateOn", "TEXT", false, 0));
        _columnsMessages.put("CreateBy", new TableInfo.Column("CreateBy", "TEXT", false, 0));
        _columnsMessages.put("UpdateOn", new TableInfo.Column("UpdateOn", "TEXT", false, 0));
        _columnsMessages.put("UpdateBy", new TableInfo.Column("UpdateBy", "TEXT", false, 0));
        _columnsMessages.put("DeleteOn", new TableInfo.Column("DeleteOn", "TEXT", false, 0));
        _columnsMessages.put("DeleteBy", new TableInfo.Column("DeleteBy", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        // Reads the live layout from the file; if, for example, a migration left ConversationId
        // nullable, equals fails and opening stops with the exception below listing both layouts.
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(com.cjj.sungocar.db.entity.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
      }
    }, "c118b67b0f892043f3defcaa0d7ae905", "ea00cd73d22a2a81a1bdd28fc98cdce8");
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
    // Only messages is watched, so observers such as the Flowable from ChatDao.getMessages are
    // notified after writes to that table.
    return new InvalidationTracker(this, "messages");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs a full write-ahead-log checkpoint so the deletion reaches the main file before VACUUM
      // compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChatDao getChatDao() {
    // Double-checked locking: the unlocked read serves the usual case, and the re-check under the
    // lock keeps two threads from building two DAOs.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }
}
