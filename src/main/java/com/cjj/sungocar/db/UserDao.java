package com.cjj.sungocar.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;

import com.cjj.sungocar.db.entity.User;

/**
 * Access to the logged-in users table.
 */
@Dao
public interface UserDao {

    /**
     * Insert a user. If the account already exists, replace it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);
}
