/*
 * Implements ImgDao on a RoomDatabase. insert binds the four ImgData fields into one INSERT OR
 * REPLACE statement inside a transaction. getImgById runs a one-parameter SELECT and copies the
 * first row into a new ImgData. Both methods use the shared __db, and the insertion adapter is
 * built once in the constructor and reused by every insert.
 */
package com.cjj.sungocar.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.cjj.sungocar.db.entity.ImgData;

/**
 * Room-backed access to the `imgDatas` table.
 */
public class ImgDao_Impl implements ImgDao {
  /**
   * The database every statement and transaction in this class runs on.
   */
  private final RoomDatabase __db;

  /**
   * Created once, so each insert reuses the same compiled INSERT OR REPLACE statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfImgData;

  public ImgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImgData = new EntityInsertionAdapter<ImgData>(__db) {
      @Override
      public String createQuery() {
        // Replaces the whole row on an Id clash, so a path not set on the new object becomes NULL.
        return "INSERT OR REPLACE INTO `imgDatas`(`Id`,`url`,`path`,`name`) VALUES (?,?,?,?)";
      }

      // Binds placeholders 1 to 4 in the same order as the column list in createQuery; a null
      // field binds SQL NULL instead of calling bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, ImgData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(ImgData imgData) {
    // setTransactionSuccessful is reached only if the insert did not throw, so endTransaction
    // commits on success and rolls back on failure.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImgData.insert(imgData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ImgData getImgById(String id) {
    final String _sql = "SELECT * FROM imgDatas WHERE Id = ?";
    // Reserves one argument slot for the single placeholder; the statement is returned to the pool
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which never equals a stored Id, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final ImgData _result;
      // Id is the primary key, so at most one row can match; no row gives null.
      if(_cursor.moveToFirst()) {
        _result = new ImgData();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor and pooled statement are never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
