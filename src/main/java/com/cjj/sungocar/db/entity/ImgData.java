/*
 * Room entity for the imgDatas table, keyed on the non-null Id, with three nullable string columns
 * that ImgDao_Impl binds and reads through these getters and setters.
 */
package com.cjj.sungocar.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 头像、名字缓存（表imgDatas），Id为用户、身份或圈子的唯一码；url、name由调用方加密后存入
 */
@Entity(tableName = "imgDatas")
public class ImgData {
    /**
     * Being the primary key, an insert with an existing Id replaces that whole row through ImgDao.
     */
    @PrimaryKey
    @NonNull
    private String Id;
    private String url;
    /**
     * 本地图片路径，为空或文件不存在时使用url
     */
    private String path;
    private String name;

    @NonNull
    public String getId() {
        return Id;
    }

    public void setId(@NonNull String id) {
        Id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
