/*
 * Declares the Room operations on the identitys table: a batch insert that replaces rows on
 * conflict, two deletes and one lookup, all matching on the Id column.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.cjj.sungocar.db.entity.Identity;

import java.util.List;

@Dao
public abstract interface IdentityDao
{
  @Insert(onConflict=OnConflictStrategy.REPLACE)
  public abstract void insert(Identity... identitys);
  
  @Query("DELETE  FROM identitys WHERE Id = :id AND userId = :userid")
  public abstract void deleteForId(String id,String userid);
  
  /**
   * Removes every row whose Id equals the argument, whatever its userId, unlike deleteForId, which
   * also matches userId.
   */
  @Query("DELETE  FROM identitys WHERE Id = :certifyId")
  public abstract void deleteAll(String certifyId);
  
  @Query("SELECT * FROM identitys WHERE Id = :certifyId")
  public abstract List<Identity> getIdentitysFromId(String certifyId);
}
