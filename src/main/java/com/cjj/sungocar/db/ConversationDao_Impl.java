/*
 * Stores Conversation objects in the SQLite table `conversations` and loads them back through
 * Room. The constructor builds three statement adapters once: insert-or-replace, delete by Id and
 * update by Id. Each adapter turns one Conversation into bound parameters, and the write methods
 * run a whole batch through one of them inside a single transaction on the shared RoomDatabase.
 * The four read methods run a SELECT, find each column's position by name, then copy every row
 * into a new Conversation field by field. Booleans travel as 0/1 integers, absent values as SQL
 * NULL, and the two message fields pass through ConversationConverter and
 * ConversationListConverter as strings in both directions.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.cjj.sungocar.db.entity.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ConversationDao on top of a single RoomDatabase. Apart from that database reference
 * and the three adapters set in the constructor, it keeps no state, so calls do not depend on each
 * other's order.
 */
public class ConversationDao_Impl implements ConversationDao {
  /**
   * Every statement and transaction in this class goes through this database. Each write method
   * brackets its adapter call with beginTransaction and endTransaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE. A row that breaks a uniqueness constraint replaces
   * the existing row instead of failing the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConversation;

  /**
   * Deletes rows matched on the Id column only; no other field of the passed Conversation is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversation;

  /**
   * Rewrites every column of the row whose Id matches the passed Conversation's Id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConversation;

  /**
   * Builds all three adapters against the given database before any DAO method can run. Every
   * public method uses at least one of these fields or the database, so they must exist first.
   */
  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Holds the insert SQL and the rule that maps a Conversation's getters onto its 22
    // placeholders.
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes placeholder positions 1 to 22 used by bind below.
        // Adding or moving a column means changing this string, both bind methods and every
        // cursor-reading block together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `conversations`(`Id`,`ConversationId`,`IdentityID`,`Deleted`,`Disabled`,`CreateOn`,`CreateBy`,`UpdateOn`,`UpdateBy`,`DeleteOn`,`DeleteBy`,`FromId`,`FromName`,`FromHeadImg`,`TargetId`,`TargetName`,`TargetHeadImg`,`Type`,`isSelect`,`isShowCB`,`LastMsg`,`LatestMsgs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConversationId());
        }
        if (value.getIdentityID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentityID());
        }
        // Deleted is a Boolean but the column holds an integer. True binds 1 and false binds 0 at
        // position 4, and null stays NULL, so the stored value keeps three states.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // Disabled follows the same three-state Boolean-to-integer mapping at position 5. For
        // example, Boolean.FALSE binds 0.
        final Integer _tmp_1;
        if (value.getDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // The CreateOn, UpdateOn and DeleteOn times are bound as plain strings. Any ordering
        // SQLite later applies to them, such as ORDER BY UpdateOn, is a text comparison.
        if (value.getCreateOn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateOn());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateBy());
        }
        if (value.getUpdateOn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateOn());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdateBy());
        }
        if (value.getDeleteOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeleteOn());
        }
        if (value.getDeleteBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeleteBy());
        }
        // The From and Target ids, names and head images fill positions 12 to 17, one string each,
        // with the same null-to-NULL rule.
        if (value.getFromId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFromId());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFromName());
        }
        if (value.getFromHeadImg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFromHeadImg());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTargetId());
        }
        if (value.getTargetName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTargetName());
        }
        if (value.getTargetHeadImg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTargetHeadImg());
        }
        // Type, isSelect and isShowCB are Integer fields bound with bindLong. The int value widens
        // to long unchanged, e.g. a Type of 3 binds 3 at position 18.
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getType());
        }
        if (value.getIsSelect() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIsSelect());
        }
        if (value.getIsShowCB() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getIsShowCB());
        }
        final String _tmp_2;
        // LastMsg is an object, so ConversationConverter turns it into a string first. A null
        // string from the converter binds NULL at position 21.
        _tmp_2 = ConversationConverter.converterLastMsg(value.getLastMsg());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        final String _tmp_3;
        // The LatestMsgs list is flattened to one string by ConversationListConverter. A null
        // result stores NULL at position 22.
        _tmp_3 = ConversationListConverter.converterLatestMsgs(value.getLatestMsgs());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
      }
    };
    // Holds the delete SQL; only the Id is bound for each entity.
    this.__deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // If the Id is null, the condition becomes `Id = NULL`, which SQL never treats as true, so
        // no row is deleted.
        return "DELETE FROM `conversations` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // The single placeholder takes the entity's Id, or NULL when it has none.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Holds the update SQL, which binds 23 placeholders: the 22 columns plus the Id again for the
    // WHERE clause.
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // SET also writes Id, using the same value as the WHERE Id, so the key stays unchanged.
        // With OR ABORT, a constraint violation fails the statement and SQLite keeps the row's
        // prior values. An Id with no matching row changes nothing.
        return "UPDATE OR ABORT `conversations` SET `Id` = ?,`ConversationId` = ?,`IdentityID` = ?,`Deleted` = ?,`Disabled` = ?,`CreateOn` = ?,`CreateBy` = ?,`UpdateOn` = ?,`UpdateBy` = ?,`DeleteOn` = ?,`DeleteBy` = ?,`FromId` = ?,`FromName` = ?,`FromHeadImg` = ?,`TargetId` = ?,`TargetName` = ?,`TargetHeadImg` = ?,`Type` = ?,`isSelect` = ?,`isShowCB` = ?,`LastMsg` = ?,`LatestMsgs` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Positions 1 to 22 use exactly the same mapping as the insert adapter, so the two bind
        // methods must be kept in step.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConversationId());
        }
        if (value.getIdentityID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentityID());
        }
        // Same three-state mapping for Deleted: true is 1, false is 0 and null is NULL, at
        // position 4.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // Disabled at position 5 uses the same 1/0/NULL mapping.
        final Integer _tmp_1;
        if (value.getDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getCreateOn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateOn());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateBy());
        }
        if (value.getUpdateOn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateOn());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdateBy());
        }
        if (value.getDeleteOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeleteOn());
        }
        if (value.getDeleteBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeleteBy());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFromId());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFromName());
        }
        if (value.getFromHeadImg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFromHeadImg());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTargetId());
        }
        if (value.getTargetName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTargetName());
        }
        if (value.getTargetHeadImg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTargetHeadImg());
        }
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getType());
        }
        if (value.getIsSelect() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIsSelect());
        }
        if (value.getIsShowCB() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getIsShowCB());
        }
        // LastMsg is converted to text the same way as on insert, so a stored value reads back
        // through one converter pair.
        final String _tmp_2;
        _tmp_2 = ConversationConverter.converterLastMsg(value.getLastMsg());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        // LatestMsgs uses the same list converter as insert.
        final String _tmp_3;
        _tmp_3 = ConversationListConverter.converterLatestMsgs(value.getLatestMsgs());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
        // Position 23 feeds `WHERE Id = ?`. A null Id binds NULL here, which matches no row, so
        // the update silently affects nothing.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
  }

  /**
   * Inserts any number of conversations as one unit. If any row fails, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole batch. An empty array just opens and commits
   * an empty transaction.
   */
  @Override
  public void insert(final Conversation... list) {
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element, in array order. A later
      // duplicate in the same call replaces an earlier one.
      __insertionAdapterOfConversation.insert(list);
      // Must run only after every insert succeeded. Without it, endTransaction would roll the
      // batch back even on success.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, committing or rolling back, even when
      // an insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Conversation... list) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per element using that element's Id.
      __deletionAdapterOfConversation.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites each given conversation's row, matched by Id, in one transaction. Either all the
   * updates commit or, if one throws, none do.
   */
  @Override
  public void update(final Conversation... list) {
    __db.beginTransaction();
    try {
      // Each element is bound with its own 23 values and executed in turn.
      __updateAdapterOfConversation.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rows whose IdentityID equals the argument, newest UpdateOn first by text order. A
   * null identityId binds NULL, and `IdentityID = NULL` matches nothing, so the result is an empty
   * list.
   */
  @Override
  public List<Conversation> getAllConversations(String identityId) {
    final String _sql = "SELECT * FROM conversations WHERE IdentityID = ?  ORDER BY UpdateOn DESC ";
    // Takes a pooled query object sized for one argument. It is handed back through release in the
    // finally block below, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identityId);
    }
    // Runs the query directly on the calling thread, so the full result is read before the method
    // returns.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column, which stops the read before any row
      // is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("IdentityID");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("FromName");
      final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("FromHeadImg");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("TargetName");
      final int _cursorIndexOfTargetHeadImg = _cursor.getColumnIndexOrThrow("TargetHeadImg");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final int _cursorIndexOfIsShowCB = _cursor.getColumnIndexOrThrow("isShowCB");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("LastMsg");
      final int _cursorIndexOfLatestMsgs = _cursor.getColumnIndexOrThrow("LatestMsgs");
      // Presizes the list to the row count so adding rows does not have to grow it.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext steps to the next row until it
      // returns false. Zero rows leaves the list empty.
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _item.setIdentityID(_tmpIdentityID);
        // Turns the stored integer back into a three-state Boolean. NULL gives null, 0 gives
        // false, and any other value, for example 1 or 2, gives true.
        final Boolean _tmpRawDeleted;
        final Integer _tmp;
        // The isNull check comes first so a NULL column stays null instead of being read as a
        // number.
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpRawDeleted = _tmp == null ? null : _tmp != 0;
        _item.setDeleted(_tmpRawDeleted);
        final Boolean _tmpRawDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        // Disabled uses the same mapping: NULL gives null, 0 gives false, and non-zero gives true.
        _tmpRawDisabled = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setDisabled(_tmpRawDisabled);
        // Plain text columns are read with getString and set unchanged; a NULL column leaves the
        // field null.
        final String _tmpCreateOn;
        _tmpCreateOn = _cursor.getString(_cursorIndexOfCreateOn);
        _item.setCreateOn(_tmpCreateOn);
        final String _tmpCreateBy;
        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
        _item.setCreateBy(_tmpCreateBy);
        final String _tmpUpdateOn;
        _tmpUpdateOn = _cursor.getString(_cursorIndexOfUpdateOn);
        _item.setUpdateOn(_tmpUpdateOn);
        final String _tmpUpdateBy;
        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
        _item.setUpdateBy(_tmpUpdateBy);
        final String _tmpDeleteOn;
        _tmpDeleteOn = _cursor.getString(_cursorIndexOfDeleteOn);
        _item.setDeleteOn(_tmpDeleteOn);
        final String _tmpDeleteBy;
        _tmpDeleteBy = _cursor.getString(_cursorIndexOfDeleteBy);
        _item.setDeleteBy(_tmpDeleteBy);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.setFromName(_tmpFromName);
        final String _tmpFromHeadImg;
        _tmpFromHeadImg = _cursor.getString(_cursorIndexOfFromHeadImg);
        _item.setFromHeadImg(_tmpFromHeadImg);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _item.setTargetId(_tmpTargetId);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        _item.setTargetName(_tmpTargetName);
        final String _tmpTargetHeadImg;
        _tmpTargetHeadImg = _cursor.getString(_cursorIndexOfTargetHeadImg);
        _item.setTargetHeadImg(_tmpTargetHeadImg);
        // Type, isSelect and isShowCB are checked for NULL before getInt so an absent value stays
        // null rather than turning into a number.
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpIsSelect;
        if (_cursor.isNull(_cursorIndexOfIsSelect)) {
          _tmpIsSelect = null;
        } else {
          _tmpIsSelect = _cursor.getInt(_cursorIndexOfIsSelect);
        }
        _item.setIsSelect(_tmpIsSelect);
        final Integer _tmpIsShowCB;
        if (_cursor.isNull(_cursorIndexOfIsShowCB)) {
          _tmpIsShowCB = null;
        } else {
          _tmpIsShowCB = _cursor.getInt(_cursorIndexOfIsShowCB);
        }
        _item.setIsShowCB(_tmpIsShowCB);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastMsg);
        // revertLastMsg rebuilds the LastMsg object from the text written by converterLastMsg on
        // insert or update.
        _item.setLastMsg(ConversationConverter.revertLastMsg(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLatestMsgs);
        // revertLatestMsgs rebuilds the list from the string stored by converterLatestMsgs.
        _item.setLatestMsgs(ConversationListConverter.revertLatestMsgs(_tmp_3));
        _result.add(_item);
      }
      // Returns a new list each call. It is empty, never null, when no row matched.
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the query resources. This runs
      // even if a conversion above throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Conversation> getAllConversations() {
    final String _sql = "SELECT * FROM conversations";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same by-name column lookup as the filtered query, so both stay correct if the table's
      // column order changes.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("IdentityID");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("FromName");
      final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("FromHeadImg");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("TargetName");
      final int _cursorIndexOfTargetHeadImg = _cursor.getColumnIndexOrThrow("TargetHeadImg");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final int _cursorIndexOfIsShowCB = _cursor.getColumnIndexOrThrow("isShowCB");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("LastMsg");
      final int _cursorIndexOfLatestMsgs = _cursor.getColumnIndexOrThrow("LatestMsgs");
      // Sized from the cursor's row count; the result is an empty list for an empty table.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _item.setIdentityID(_tmpIdentityID);
        final Boolean _tmpRawDeleted;
        final Integer _tmp;
        // Deleted is mapped from 0, non-zero or NULL to false, true or null.
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpRawDeleted = _tmp == null ? null : _tmp != 0;
        _item.setDeleted(_tmpRawDeleted);
        final Boolean _tmpRawDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        _tmpRawDisabled = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setDisabled(_tmpRawDisabled);
        final String _tmpCreateOn;
        _tmpCreateOn = _cursor.getString(_cursorIndexOfCreateOn);
        _item.setCreateOn(_tmpCreateOn);
        final String _tmpCreateBy;
        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
        _item.setCreateBy(_tmpCreateBy);
        final String _tmpUpdateOn;
        _tmpUpdateOn = _cursor.getString(_cursorIndexOfUpdateOn);
        _item.setUpdateOn(_tmpUpdateOn);
        final String _tmpUpdateBy;
        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
        _item.setUpdateBy(_tmpUpdateBy);
        final String _tmpDeleteOn;
        _tmpDeleteOn = _cursor.getString(_cursorIndexOfDeleteOn);
        _item.setDeleteOn(_tmpDeleteOn);
        final String _tmpDeleteBy;
        _tmpDeleteBy = _cursor.getString(_cursorIndexOfDeleteBy);
        _item.setDeleteBy(_tmpDeleteBy);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.setFromName(_tmpFromName);
        final String _tmpFromHeadImg;
        _tmpFromHeadImg = _cursor.getString(_cursorIndexOfFromHeadImg);
        _item.setFromHeadImg(_tmpFromHeadImg);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _item.setTargetId(_tmpTargetId);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        _item.setTargetName(_tmpTargetName);
        final String _tmpTargetHeadImg;
        _tmpTargetHeadImg = _cursor.getString(_cursorIndexOfTargetHeadImg);
        _item.setTargetHeadImg(_tmpTargetHeadImg);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpIsSelect;
        if (_cursor.isNull(_cursorIndexOfIsSelect)) {
          _tmpIsSelect = null;
        } else {
          _tmpIsSelect = _cursor.getInt(_cursorIndexOfIsSelect);
        }
        _item.setIsSelect(_tmpIsSelect);
        final Integer _tmpIsShowCB;
        if (_cursor.isNull(_cursorIndexOfIsShowCB)) {
          _tmpIsShowCB = null;
        } else {
          _tmpIsShowCB = _cursor.getInt(_cursorIndexOfIsShowCB);
        }
        _item.setIsShowCB(_tmpIsShowCB);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastMsg);
        // Same text-to-object restore for LastMsg as in the filtered read.
        _item.setLastMsg(ConversationConverter.revertLastMsg(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLatestMsgs);
        _item.setLatestMsgs(ConversationListConverter.revertLatestMsgs(_tmp_3));
        _result.add(_item);
      }
      // The list holds one new Conversation per row, so changing one does not change the table
      // until update is called.
      return _result;
    } finally {
      // Cursor closed and pooled statement released whether mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the conversation whose Id and IdentityID both match. It returns null when there is no
   * such row, and only the first row when more than one matches. A null for either argument binds
   * NULL, which matches nothing, so the result is null.
   */
  @Override
  public Conversation getConversation(String Id, String identityId) {
    final String _sql = "SELECT * FROM conversations WHERE Id=? AND  IdentityID = ?";
    // Two placeholders: position 1 is Id and position 2 is IdentityID, in the order they appear in
    // the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    // Moves to the second placeholder, which filters on IdentityID.
    _argIndex = 2;
    if (identityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identityId);
    }
    // The query runs synchronously, and the cursor must be closed in the finally block below.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("IdentityID");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("FromName");
      final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("FromHeadImg");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("TargetName");
      final int _cursorIndexOfTargetHeadImg = _cursor.getColumnIndexOrThrow("TargetHeadImg");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final int _cursorIndexOfIsShowCB = _cursor.getColumnIndexOrThrow("isShowCB");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("LastMsg");
      final int _cursorIndexOfLatestMsgs = _cursor.getColumnIndexOrThrow("LatestMsgs");
      final Conversation _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch. Any
      // rows after the first are never read.
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _result.setIdentityID(_tmpIdentityID);
        // The stored Deleted integer becomes null, false or true exactly as in the list reads.
        final Boolean _tmpRawDeleted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpRawDeleted = _tmp == null ? null : _tmp != 0;
        _result.setDeleted(_tmpRawDeleted);
        final Boolean _tmpRawDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        _tmpRawDisabled = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setDisabled(_tmpRawDisabled);
        final String _tmpCreateOn;
        _tmpCreateOn = _cursor.getString(_cursorIndexOfCreateOn);
        _result.setCreateOn(_tmpCreateOn);
        final String _tmpCreateBy;
        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
        _result.setCreateBy(_tmpCreateBy);
        final String _tmpUpdateOn;
        _tmpUpdateOn = _cursor.getString(_cursorIndexOfUpdateOn);
        _result.setUpdateOn(_tmpUpdateOn);
        final String _tmpUpdateBy;
        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
        _result.setUpdateBy(_tmpUpdateBy);
        final String _tmpDeleteOn;
        _tmpDeleteOn = _cursor.getString(_cursorIndexOfDeleteOn);
        _result.setDeleteOn(_tmpDeleteOn);
        final String _tmpDeleteBy;
        _tmpDeleteBy = _cursor.getString(_cursorIndexOfDeleteBy);
        _result.setDeleteBy(_tmpDeleteBy);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _result.setFromId(_tmpFromId);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _result.setFromName(_tmpFromName);
        final String _tmpFromHeadImg;
        _tmpFromHeadImg = _cursor.getString(_cursorIndexOfFromHeadImg);
        _result.setFromHeadImg(_tmpFromHeadImg);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _result.setTargetId(_tmpTargetId);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        _result.setTargetName(_tmpTargetName);
        final String _tmpTargetHeadImg;
        _tmpTargetHeadImg = _cursor.getString(_cursorIndexOfTargetHeadImg);
        _result.setTargetHeadImg(_tmpTargetHeadImg);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpIsSelect;
        if (_cursor.isNull(_cursorIndexOfIsSelect)) {
          _tmpIsSelect = null;
        } else {
          _tmpIsSelect = _cursor.getInt(_cursorIndexOfIsSelect);
        }
        _result.setIsSelect(_tmpIsSelect);
        final Integer _tmpIsShowCB;
        if (_cursor.isNull(_cursorIndexOfIsShowCB)) {
          _tmpIsShowCB = null;
        } else {
          _tmpIsShowCB = _cursor.getInt(_cursorIndexOfIsShowCB);
        }
        _result.setIsShowCB(_tmpIsShowCB);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastMsg);
        // LastMsg is rebuilt through the same converter used when the row was written.
        _result.setLastMsg(ConversationConverter.revertLastMsg(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLatestMsgs);
        _result.setLatestMsgs(ConversationListConverter.revertLatestMsgs(_tmp_3));
      } else {
        // No matching row is reported as null rather than by an exception, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Conversation getConversation(String Id) {
    final String _sql = "SELECT * FROM conversations WHERE Id=? ";
    // One placeholder for the Id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    // Runs on the calling thread. The cursor is closed and the query released in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("IdentityID");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("FromName");
      final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("FromHeadImg");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("TargetName");
      final int _cursorIndexOfTargetHeadImg = _cursor.getColumnIndexOrThrow("TargetHeadImg");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final int _cursorIndexOfIsShowCB = _cursor.getColumnIndexOrThrow("isShowCB");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("LastMsg");
      final int _cursorIndexOfLatestMsgs = _cursor.getColumnIndexOrThrow("LatestMsgs");
      final Conversation _result;
      // Only the first row is mapped. An empty cursor makes the method return null below.
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _result.setIdentityID(_tmpIdentityID);
        final Boolean _tmpRawDeleted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        // Non-zero Deleted values read back as true, 0 as false, and NULL as null.
        _tmpRawDeleted = _tmp == null ? null : _tmp != 0;
        _result.setDeleted(_tmpRawDeleted);
        final Boolean _tmpRawDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        _tmpRawDisabled = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setDisabled(_tmpRawDisabled);
        final String _tmpCreateOn;
        _tmpCreateOn = _cursor.getString(_cursorIndexOfCreateOn);
        _result.setCreateOn(_tmpCreateOn);
        final String _tmpCreateBy;
        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
        _result.setCreateBy(_tmpCreateBy);
        final String _tmpUpdateOn;
        _tmpUpdateOn = _cursor.getString(_cursorIndexOfUpdateOn);
        _result.setUpdateOn(_tmpUpdateOn);
        final String _tmpUpdateBy;
        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
        _result.setUpdateBy(_tmpUpdateBy);
        final String _tmpDeleteOn;
        _tmpDeleteOn = _cursor.getString(_cursorIndexOfDeleteOn);
        _result.setDeleteOn(_tmpDeleteOn);
        final String _tmpDeleteBy;
        _tmpDeleteBy = _cursor.getString(_cursorIndexOfDeleteBy);
        _result.setDeleteBy(_tmpDeleteBy);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _result.setFromId(_tmpFromId);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _result.setFromName(_tmpFromName);
        final String _tmpFromHeadImg;
        _tmpFromHeadImg = _cursor.getString(_cursorIndexOfFromHeadImg);
        _result.setFromHeadImg(_tmpFromHeadImg);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _result.setTargetId(_tmpTargetId);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        _result.setTargetName(_tmpTargetName);
        final String _tmpTargetHeadImg;
        _tmpTargetHeadImg = _cursor.getString(_cursorIndexOfTargetHeadImg);
        _result.setTargetHeadImg(_tmpTargetHeadImg);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpIsSelect;
        if (_cursor.isNull(_cursorIndexOfIsSelect)) {
          _tmpIsSelect = null;
        } else {
          _tmpIsSelect = _cursor.getInt(_cursorIndexOfIsSelect);
        }
        _result.setIsSelect(_tmpIsSelect);
        final Integer _tmpIsShowCB;
        if (_cursor.isNull(_cursorIndexOfIsShowCB)) {
          _tmpIsShowCB = null;
        } else {
          _tmpIsShowCB = _cursor.getInt(_cursorIndexOfIsShowCB);
        }
        _result.setIsShowCB(_tmpIsShowCB);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastMsg);
        // Restores LastMsg from its stored text with ConversationConverter.
        _result.setLastMsg(ConversationConverter.revertLastMsg(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLatestMsgs);
        // Restores LatestMsgs from its stored string with ConversationListConverter.
        _result.setLatestMsgs(ConversationListConverter.revertLatestMsgs(_tmp_3));
      } else {
        // Returned when no row has the requested Id.
        _result = null;
      }
      return _result;
    } finally {
      // Frees the cursor and hands the query back to its pool on every path, including exceptions
      // during mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
