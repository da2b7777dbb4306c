/*
 * Implements UserDao on a Room database. The constructor prepares one insertion adapter whose SQL
 * replaces any row with the same primary key. insert runs that adapter inside a transaction on the
 * database passed in.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.cjj.sungocar.db.entity.User;

/**
 * Room-backed access to the `users` table.
 */
public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every insert. Its statement is prepared from createQuery.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // A user saved again under the same username replaces the whole stored row.
        return "INSERT OR REPLACE INTO `users`(`username`,`userId`,`clientID`,`tokenID`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Each getter's value is bound at its position in the SQL, 1 to 4, and a null is bound
        // explicitly. The users table declares username NOT NULL, so a null username makes SQLite
        // reject the row.
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getClientID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientID());
        }
        if (value.getTokenID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTokenID());
        }
      }
    };
  }

  @Override
  public void insert(User user) {
    // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
