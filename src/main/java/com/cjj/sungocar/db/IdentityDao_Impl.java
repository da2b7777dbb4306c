/*
 * Backs IdentityDao with Room's lower-level helpers. One insertion adapter and two shared delete
 * statements are built once in the constructor against the given RoomDatabase and reused on each
 * call. Each write runs in a transaction that commits only if setTransactionSuccessful is reached.
 * The query maps each cursor row back into an Identity. Nullable strings, the Part Boolean, the
 * GroupType Integer and the AdminUserIds list are turned into SQL values and back in matching
 * column order, so the bind indexes and the read indexes must stay aligned with the identitys
 * columns.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.cjj.sungocar.db.entity.Identity;

import java.util.ArrayList;
import java.util.List;

public class IdentityDao_Impl
  implements IdentityDao
{
  private final RoomDatabase __db;
  /**
   * Holds the prepared INSERT OR REPLACE statement and binds one Identity per row for insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfIdentity;
  /**
   * Shared statements are compiled once and handed out by acquire. Each use must release the
   * statement afterwards so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForId;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public IdentityDao_Impl(RoomDatabase database)
  {
    __db = database;
    __insertionAdapterOfIdentity = new EntityInsertionAdapter<Identity>(database)
    {
      @Override
      public String createQuery()
      {
        // This column order fixes bind indexes 1 to 10 below, so adding or reordering a column
        // means changing both. OR REPLACE matches the DAO's REPLACE conflict strategy.
        return "INSERT OR REPLACE INTO `identitys`(`Id`,`userId`,`identityID`,`noString`,`phone`,`name`,`Part`,`GroupType`,`AdminUserIds`,`OwnerId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
      
      @Override
      public void bind(SupportSQLiteStatement statement, Identity identity)
      {
        // Each nullable field binds SQL NULL explicitly instead of passing null to bindString.
        if (identity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, identity.getId());
        }
        if (identity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, identity.getUserId());
        }
        if (identity.getIdentityID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, identity.getIdentityID());
        }
        if (identity.getNoString() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, identity.getNoString());
        }
        if (identity.getPhone() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, identity.getPhone());
        }
        if (identity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, identity.getName());
        }
        // Boolean is stored as 1/0
        Integer part;
        // Part is stored as an integer: true becomes 1, false becomes 0 and null becomes NULL.
        // getIdentitysFromId reverses this and reads any non-zero value as true.
        if (identity.getPart() == null) {
          part = null;
        } else {
          part = identity.getPart().booleanValue() ? 1 : 0;
        }
        if (part == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, part.intValue());
        }
        if (identity.getGroupType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, identity.getGroupType().intValue());
        }
        // IdentityListConverter turns the admin id list into one string, and a null result binds
        // NULL. revertAdminUserIds must parse whatever format this produces.
        String adminUserIds = IdentityListConverter.converterAdminUserIds(identity.getAdminUserIds());
        if (adminUserIds == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, adminUserIds);
        }
        if (identity.getOwnerId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, identity.getOwnerId());
        }
      }
    };
    __preparedStmtOfDeleteForId = new SharedSQLiteStatement(database)
    {
      @Override
      public String createQuery()
      {
        return "DELETE  FROM identitys WHERE Id = ? AND userId = ?";
      }
    };
    __preparedStmtOfDeleteAll = new SharedSQLiteStatement(database)
    {
      @Override
      public String createQuery()
      {
        return "DELETE  FROM identitys WHERE Id = ?";
      }
    };
  }
  
  @Override
  public void insert(Identity... identitys)
  {
    // All identities passed in one call are inserted in one transaction. If an exception is thrown
    // partway, endTransaction runs without the success mark and the whole batch is rolled back.
    __db.beginTransaction();
    try
    {
      __insertionAdapterOfIdentity.insert(identitys);
      __db.setTransactionSuccessful();
    }
    finally
    {
      __db.endTransaction();
    }
  }
  
  @Override
  public void deleteForId(String id, String userId)
  {
    // Acquired before the transaction opens and released in the finally block after it ends, so
    // the shared statement is returned even when the delete throws.
    SupportSQLiteStatement statement = __preparedStmtOfDeleteForId.acquire();
    __db.beginTransaction();
    try
    {
      if (id == null) {
        statement.bindNull(1);
      } else {
        statement.bindString(1, id);
      }
      if (userId == null) {
        statement.bindNull(2);
      } else {
        statement.bindString(2, userId);
      }
      // Runs the bound DELETE. The count of affected rows it returns is not used.
      statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    }
    finally
    {
      __db.endTransaction();
      __preparedStmtOfDeleteForId.release(statement);
    }
  }
  
  @Override
  public void deleteAll(String certifyId)
  {
    // Same acquire, bind, execute and release pattern as deleteForId, with only the Id bound.
    SupportSQLiteStatement statement = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try
    {
      if (certifyId == null) {
        statement.bindNull(1);
      } else {
        statement.bindString(1, certifyId);
      }
      statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    }
    finally
    {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(statement);
    }
  }
  
  @Override
  public List<Identity> getIdentitysFromId(String certifyId)
  {
    // Takes a pooled query with one argument slot. It must be released once the cursor is done.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM identitys WHERE Id = ?", 1);
    if (certifyId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, certifyId);
    }
    // The read runs outside any explicit transaction.
    Cursor cursor = __db.query(query);
    List<Identity> list;
    try
    {
      // getColumnIndexOrThrow fails with an exception if the table lacks any of these columns,
      // before any row is read.
      int idIndex = cursor.getColumnIndexOrThrow("Id");
      int userIdIndex = cursor.getColumnIndexOrThrow("userId");
      int identityIdIndex = cursor.getColumnIndexOrThrow("identityID");
      int noStringIndex = cursor.getColumnIndexOrThrow("noString");
      int phoneIndex = cursor.getColumnIndexOrThrow("phone");
      int nameIndex = cursor.getColumnIndexOrThrow("name");
      int partIndex = cursor.getColumnIndexOrThrow("Part");
      int groupTypeIndex = cursor.getColumnIndexOrThrow("GroupType");
      int adminUserIdsIndex = cursor.getColumnIndexOrThrow("AdminUserIds");
      int ownerIdIndex = cursor.getColumnIndexOrThrow("OwnerId");
      // Presizes the list to the cursor's row count. An Id with no matches returns an empty list,
      // not null.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        Identity identity = new Identity();
        identity.setId(cursor.getString(idIndex));
        identity.setUserId(cursor.getString(userIdIndex));
        identity.setIdentityID(cursor.getString(identityIdIndex));
        identity.setNoString(cursor.getString(noStringIndex));
        identity.setPhone(cursor.getString(phoneIndex));
        identity.setName(cursor.getString(nameIndex));
        Integer part;
        if (cursor.isNull(partIndex)) {
          part = null;
        } else {
          part = cursor.getInt(partIndex);
        }
        // Example: a stored 2 maps to true, 0 to false and NULL to null.
        identity.setPart(part == null ? null : Boolean.valueOf(part.intValue() != 0));
        Integer groupType = null;
        if (!cursor.isNull(groupTypeIndex)) {
          groupType = cursor.getInt(groupTypeIndex);
        }
        identity.setGroupType(groupType);
        identity.setAdminUserIds(IdentityListConverter.revertAdminUserIds(cursor.getString(adminUserIdsIndex)));
        identity.setOwnerId(cursor.getString(ownerIdIndex));
        list.add(identity);
      }
    }
    finally
    {
      // Closing the cursor and releasing the query happen in finally, so both occur even if
      // mapping a row throws.
      cursor.close();
      query.release();
    }
    return list;
  }
}
