/*
 * Stores chat Message rows in the SQLite table `messages` through Room and reads them back as
 * Message objects. The constructor builds the write statements once. insert, delete and update
 * each run inside their own transaction, so a batch passed as varargs commits or rolls back as a
 * whole. The read methods bind their arguments into a pooled RoomSQLiteQuery, run it and copy each
 * cursor row into a new Message one column at a time, turning nullable integer columns into
 * Integer and 0/1 columns into Boolean. getMessages returns a Flowable that runs its query again
 * whenever Room reports a change to `messages`, while getMoreMessages and getUser run once on the
 * calling thread and release their statement before returning.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.cjj.sungocar.db.entity.Message;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each read and write method reaches the database only through the fields below, so every one of
 * them depends on the constructor having run.
 */
public class ChatDao_Impl implements ChatDao {
  /**
   * The database that every statement, query and transaction here runs against; every adapter
   * below is built with it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert-or-replace statement, which is built once and reused by every call to insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessage;

  /**
   * Deletes by the pair Id and ConversationId, so a Message must carry both values to match a
   * stored row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessage;

  /**
   * Updates a row located by the same Id and ConversationId pair as the deletion adapter.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessage;

  /**
   * Backs deleteForId. It hands out one statement through acquire, and each acquire must be
   * followed by a release, or the statement is not given back for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForId;

  /**
   * Only builds the four statement holders with their SQL text and bind logic. No SQL runs here.
   */
  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing with a stored row on a key or unique constraint
        // replaces the stored row instead of failing, so inserting a message twice overwrites it.
        // The 23 placeholders follow the column order, and bind below must fill indexes 1 to 23 in
        // that same order.
        return "INSERT OR REPLACE INTO `messages`(`Id`,`CertifyId`,`FromId`,`FromCertifyId`,`TargetType`,`Target`,`TargetId`,`ConversationId`,`MessageType`,`Body`,`HTMLBody`,`RowData`,`ImKey`,`MsgId`,`SendType`,`Deleted`,`Disabled`,`CreateOn`,`CreateBy`,`UpdateOn`,`UpdateBy`,`DeleteOn`,`DeleteBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCertifyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCertifyId());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFromId());
        }
        if (value.getFromCertifyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromCertifyId());
        }
        // TargetType, MessageType and SendType are Integer fields stored as integers, so a
        // TargetType of 3 is bound as 3L.
        if (value.getTargetType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTargetType());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTargetId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getConversationId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMessageType());
        }
        if (value.getBody() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBody());
        }
        if (value.getHTMLBody() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHTMLBody());
        }
        if (value.getRowData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRowData());
        }
        if (value.getImKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImKey());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsgId());
        }
        if (value.getSendType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSendType());
        }
        // Deleted has three states that must stay apart: null binds NULL, true binds 1 and false
        // binds 0. The Integer _tmp carries null through, so a missing flag is not stored as
        // false.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        // Disabled is stored at index 17 with the same mapping: null to NULL, true to 1, false to
        // 0.
        final Integer _tmp_1;
        if (value.getDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        // CreateOn is stored as text, so the `<` and ORDER BY in getMoreMessages compare it as a
        // string, not as a number.
        if (value.getCreateOn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateOn());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateBy());
        }
        if (value.getUpdateOn() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdateOn());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpdateBy());
        }
        if (value.getDeleteOn() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDeleteOn());
        }
        if (value.getDeleteBy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeleteBy());
        }
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // Both key columns must be equal. If ConversationId is null, bind writes NULL, and
        // `ConversationId = NULL` is never true in SQL, so that message deletes no row.
        return "DELETE FROM `messages` WHERE `Id` = ? AND `ConversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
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
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The 25 placeholders are the 23 SET values followed by the two WHERE values. OR ABORT
        // makes a constraint violation fail this statement and leaves the row unchanged. Because
        // Id and ConversationId appear in both parts, the row is found by the object's own values,
        // and both values are written back unchanged.
        return "UPDATE OR ABORT `messages` SET `Id` = ?,`CertifyId` = ?,`FromId` = ?,`FromCertifyId` = ?,`TargetType` = ?,`Target` = ?,`TargetId` = ?,`ConversationId` = ?,`MessageType` = ?,`Body` = ?,`HTMLBody` = ?,`RowData` = ?,`ImKey` = ?,`MsgId` = ?,`SendType` = ?,`Deleted` = ?,`Disabled` = ?,`CreateOn` = ?,`CreateBy` = ?,`UpdateOn` = ?,`UpdateBy` = ?,`DeleteOn` = ?,`DeleteBy` = ? WHERE `Id` = ? AND `ConversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCertifyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCertifyId());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFromId());
        }
        if (value.getFromCertifyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromCertifyId());
        }
        if (value.getTargetType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTargetType());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTargetId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getConversationId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMessageType());
        }
        if (value.getBody() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBody());
        }
        if (value.getHTMLBody() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHTMLBody());
        }
        if (value.getRowData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRowData());
        }
        if (value.getImKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImKey());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsgId());
        }
        if (value.getSendType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSendType());
        }
        // Same three-state mapping as in the insert bind: null to NULL, true to 1, false to 0,
        // here at index 16.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        if (value.getCreateOn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateOn());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateBy());
        }
        if (value.getUpdateOn() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdateOn());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpdateBy());
        }
        if (value.getDeleteOn() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDeleteOn());
        }
        if (value.getDeleteBy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeleteBy());
        }
        // Index 24 reads the same getId as index 1, so update cannot move a row to a new Id. A
        // Message with no matching stored row changes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getId());
        }
        // Index 25 repeats the ConversationId from index 8. A null ConversationId matches no row,
        // so that update has no effect.
        if (value.getConversationId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getConversationId());
        }
      }
    };
    // This statement is reused across calls to deleteForId, which acquires it and releases it each
    // time.
    this.__preparedStmtOfDeleteForId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike delete, this matches on Id alone, so it removes every row with that Id whatever
        // its ConversationId.
        final String _query = "DELETE  FROM messages where Id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Message... messages) {
    // The transaction makes the batch all or nothing. If inserting any message throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written.
    // An empty array commits without writing anything.
    __db.beginTransaction();
    try {
      // The adapter binds each message in turn and runs the INSERT OR REPLACE statement once per
      // message.
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Message... messages) {
    // handleMultiple runs the DELETE once for each message. Messages that match no row are skipped
    // silently, and a failure part-way rolls back the deletions already made.
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Message... messages) {
    // Each message is updated in turn inside one transaction, so a constraint failure on any
    // message undoes the updates already made in this batch.
    __db.beginTransaction();
    try {
      __updateAdapterOfMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForId(String Id) {
    // The statement is acquired before the transaction begins and released in the finally block
    // after endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForId.acquire();
    __db.beginTransaction();
    try {
      // A null Id binds NULL, and `Id = NULL` matches no row, so passing null deletes nothing.
      if (Id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, Id);
      }
      // executeUpdateDelete returns the number of rows removed. That count is discarded here, so
      // callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForId.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Message>> getMessages(String conversationId, String certifyId) {
    // There is no ORDER BY, so which 20 rows come back, and in what order, is left to SQLite. The
    // result holds at most 20 messages that match both ConversationId and CertifyId.
    final String _sql = "SELECT * FROM messages WHERE ConversationId = ? AND CertifyId=? LIMIT 20 ";
    // Takes a query object from Room's pool, sized for two arguments, and binds them once. Every
    // later run of the Flowable reuses these bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    _argIndex = 2;
    if (certifyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, certifyId);
    }
    // The Flowable watches the table `messages`. Each time Room reports a write to it, the
    // Callable runs again and emits a fresh list. The statement therefore stays alive after call
    // returns and is released only in finalize.
    return RxRoom.createFlowable(__db, new String[]{"messages"}, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // The query runs again on each emission, so the list reflects the table at that moment,
        // not at subscription time.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException if the result lacks a column, so the table must keep every
          // one of these 23 names.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfCertifyId = _cursor.getColumnIndexOrThrow("CertifyId");
          final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
          final int _cursorIndexOfFromCertifyId = _cursor.getColumnIndexOrThrow("FromCertifyId");
          final int _cursorIndexOfTargetType = _cursor.getColumnIndexOrThrow("TargetType");
          final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("Target");
          final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
          final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
          final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("MessageType");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
          final int _cursorIndexOfHTMLBody = _cursor.getColumnIndexOrThrow("HTMLBody");
          final int _cursorIndexOfRowData = _cursor.getColumnIndexOrThrow("RowData");
          final int _cursorIndexOfImKey = _cursor.getColumnIndexOrThrow("ImKey");
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("MsgId");
          final int _cursorIndexOfSendType = _cursor.getColumnIndexOrThrow("SendType");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
          final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
          final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
          final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
          final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
          final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
          final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
          final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
          // The list is sized to the row count. With no matching rows the Flowable emits an empty
          // list, not null.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final String _tmpId;
            // getString returns null for a NULL column, so the string fields are copied without an
            // isNull check.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCertifyId;
            _tmpCertifyId = _cursor.getString(_cursorIndexOfCertifyId);
            _item.setCertifyId(_tmpCertifyId);
            final String _tmpFromId;
            _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
            _item.setFromId(_tmpFromId);
            final String _tmpFromCertifyId;
            _tmpFromCertifyId = _cursor.getString(_cursorIndexOfFromCertifyId);
            _item.setFromCertifyId(_tmpFromCertifyId);
            final Integer _tmpTargetType;
            // Integer columns need the isNull check because getInt returns a primitive and cannot
            // report NULL. Without the check, a missing TargetType would be read back as a number
            // instead of null.
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
            }
            _item.setTargetType(_tmpTargetType);
            final String _tmpTarget;
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            _item.setTarget(_tmpTarget);
            final String _tmpTargetId;
            _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
            _item.setTargetId(_tmpTargetId);
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _item.setConversationId(_tmpConversationId);
            final Integer _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            }
            _item.setMessageType(_tmpMessageType);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _item.setBody(_tmpBody);
            final String _tmpHTMLBody;
            _tmpHTMLBody = _cursor.getString(_cursorIndexOfHTMLBody);
            _item.setHTMLBody(_tmpHTMLBody);
            final String _tmpRowData;
            _tmpRowData = _cursor.getString(_cursorIndexOfRowData);
            _item.setRowData(_tmpRowData);
            final String _tmpImKey;
            _tmpImKey = _cursor.getString(_cursorIndexOfImKey);
            _item.setImKey(_tmpImKey);
            final String _tmpMsgId;
            _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
            _item.setMsgId(_tmpMsgId);
            final Integer _tmpSendType;
            if (_cursor.isNull(_cursorIndexOfSendType)) {
              _tmpSendType = null;
            } else {
              _tmpSendType = _cursor.getInt(_cursorIndexOfSendType);
            }
            _item.setSendType(_tmpSendType);
            // Deleted is read in two steps: NULL becomes null, 0 becomes false, and any other
            // integer becomes true. For example, a stored 2 reads as true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            }
            final Boolean _tmpDeleted;
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item.setDeleted(_tmpDeleted);
            final Integer _tmp_1;
            // Disabled uses the same decoding as Deleted: NULL to null, 0 to false, any other
            // value to true.
            if (_cursor.isNull(_cursorIndexOfDisabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
            }
            final Boolean _tmpDisabled;
            if (_tmp_1 == null) {
              _tmpDisabled = null;
            } else {
              _tmpDisabled = _tmp_1 != 0;
            }
            _item.setDisabled(_tmpDisabled);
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
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws. The statement is not released here
          // because later emissions reuse it.
          _cursor.close();
        }
      }

      // Returns the pooled statement only when this Callable is garbage-collected, which happens
      // after the Flowable and its subscribers no longer reference it. Until then the statement
      // stays out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Message> getMoreMessages(String conversationId, String createOn) {
    // Pages backward through one conversation: rows whose CreateOn string sorts before createOn,
    // newest first, at most 20, with no CertifyId filter. For example, with stored CreateOn values
    // "05", "10" and "15" and an argument of "15", it returns "10" then "05". The comparison is
    // strict, so a row equal to createOn is not returned. The next page is fetched by passing the
    // CreateOn of the last item.
    final String _sql = "SELECT * FROM messages WHERE ConversationId = ? AND CreateOn < ?  Order BY CreateOn DESC  LIMIT 20 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    _argIndex = 2;
    // A null createOn binds NULL, and `CreateOn < NULL` is never true, so the result is an empty
    // list.
    if (createOn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, createOn);
    }
    // Unlike getMessages, this runs once, synchronously, on the calling thread, and does not
    // follow later changes to the table.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The same name lookups as in getMessages, and they throw in the same way if a column is
      // absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfCertifyId = _cursor.getColumnIndexOrThrow("CertifyId");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromCertifyId = _cursor.getColumnIndexOrThrow("FromCertifyId");
      final int _cursorIndexOfTargetType = _cursor.getColumnIndexOrThrow("TargetType");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("Target");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("MessageType");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfHTMLBody = _cursor.getColumnIndexOrThrow("HTMLBody");
      final int _cursorIndexOfRowData = _cursor.getColumnIndexOrThrow("RowData");
      final int _cursorIndexOfImKey = _cursor.getColumnIndexOrThrow("ImKey");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("MsgId");
      final int _cursorIndexOfSendType = _cursor.getColumnIndexOrThrow("SendType");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      // With no older rows, this returns an empty list, not null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCertifyId;
        _tmpCertifyId = _cursor.getString(_cursorIndexOfCertifyId);
        _item.setCertifyId(_tmpCertifyId);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpFromCertifyId;
        _tmpFromCertifyId = _cursor.getString(_cursorIndexOfFromCertifyId);
        _item.setFromCertifyId(_tmpFromCertifyId);
        final Integer _tmpTargetType;
        // The null check keeps a NULL TargetType as null instead of a number.
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
        }
        _item.setTargetType(_tmpTargetType);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _item.setTarget(_tmpTarget);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _item.setTargetId(_tmpTargetId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final Integer _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpHTMLBody;
        _tmpHTMLBody = _cursor.getString(_cursorIndexOfHTMLBody);
        _item.setHTMLBody(_tmpHTMLBody);
        final String _tmpRowData;
        _tmpRowData = _cursor.getString(_cursorIndexOfRowData);
        _item.setRowData(_tmpRowData);
        final String _tmpImKey;
        _tmpImKey = _cursor.getString(_cursorIndexOfImKey);
        _item.setImKey(_tmpImKey);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final Integer _tmpSendType;
        if (_cursor.isNull(_cursorIndexOfSendType)) {
          _tmpSendType = null;
        } else {
          _tmpSendType = _cursor.getInt(_cursorIndexOfSendType);
        }
        _item.setSendType(_tmpSendType);
        // Deleted decodes as NULL to null, 0 to false and any nonzero value to true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        final Boolean _tmpDeleted;
        if (_tmp == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp != 0;
        }
        _item.setDeleted(_tmpDeleted);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        final Boolean _tmpDisabled;
        if (_tmp_1 == null) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _tmp_1 != 0;
        }
        _item.setDisabled(_tmpDisabled);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the statement is then returned to the pool. After release
      // the statement must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message getUser(String id) {
    // The lowercase `id` still matches the `Id` column because SQLite column names ignore case.
    // The result is a Message row, not a user record, and a null id binds NULL, which matches
    // nothing.
    final String _sql = "SELECT * FROM messages WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs synchronously on the calling thread and reads at most the first matching row.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfCertifyId = _cursor.getColumnIndexOrThrow("CertifyId");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromCertifyId = _cursor.getColumnIndexOrThrow("FromCertifyId");
      final int _cursorIndexOfTargetType = _cursor.getColumnIndexOrThrow("TargetType");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("Target");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("MessageType");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfHTMLBody = _cursor.getColumnIndexOrThrow("HTMLBody");
      final int _cursorIndexOfRowData = _cursor.getColumnIndexOrThrow("RowData");
      final int _cursorIndexOfImKey = _cursor.getColumnIndexOrThrow("ImKey");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("MsgId");
      final int _cursorIndexOfSendType = _cursor.getColumnIndexOrThrow("SendType");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final Message _result;
      // moveToFirst is false when no row matches, which yields null. If several rows share the Id,
      // which deleteForId's wider match shows is possible across conversations, only the first one
      // SQLite returns is mapped.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCertifyId;
        _tmpCertifyId = _cursor.getString(_cursorIndexOfCertifyId);
        _result.setCertifyId(_tmpCertifyId);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _result.setFromId(_tmpFromId);
        final String _tmpFromCertifyId;
        _tmpFromCertifyId = _cursor.getString(_cursorIndexOfFromCertifyId);
        _result.setFromCertifyId(_tmpFromCertifyId);
        final Integer _tmpTargetType;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
        }
        _result.setTargetType(_tmpTargetType);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _result.setTarget(_tmpTarget);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _result.setTargetId(_tmpTargetId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final Integer _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
        final String _tmpHTMLBody;
        _tmpHTMLBody = _cursor.getString(_cursorIndexOfHTMLBody);
        _result.setHTMLBody(_tmpHTMLBody);
        final String _tmpRowData;
        _tmpRowData = _cursor.getString(_cursorIndexOfRowData);
        _result.setRowData(_tmpRowData);
        final String _tmpImKey;
        _tmpImKey = _cursor.getString(_cursorIndexOfImKey);
        _result.setImKey(_tmpImKey);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final Integer _tmpSendType;
        if (_cursor.isNull(_cursorIndexOfSendType)) {
          _tmpSendType = null;
        } else {
          _tmpSendType = _cursor.getInt(_cursorIndexOfSendType);
        }
        _result.setSendType(_tmpSendType);
        // Deleted and Disabled decode as in the list queries: NULL to null, 0 to false, anything
        // else to true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        final Boolean _tmpDeleted;
        if(_tmp == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp != 0;
        }
        _result.setDeleted(_tmpDeleted);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        final Boolean _tmpDisabled;
        if(_tmp_1 == null) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _tmp_1 != 0;
        }
        _result.setDisabled(_tmpDisabled);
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
      } else {
        // Callers must handle null, which is returned whenever no message has this Id.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and then the pooled statement are released on every path, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
