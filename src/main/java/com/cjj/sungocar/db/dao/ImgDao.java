package com.cjj.sungocar.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.cjj.sungocar.db.entity.ImgData;

/**
 * Access to the cached head images and names (imgDatas).
 */
@Dao
public interface ImgDao {

    /**
     * Insert an image record. If the Id already exists, replace it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImgData imgData);

    /**
     * Get an image record by id, or null when there is none.
     */
    @Query("SELECT * FROM imgDatas WHERE Id = :id")
    ImgData getImgById(String id);
}
