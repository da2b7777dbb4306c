/*
 * Room entity for the users table. It is keyed on a non-null username and holds three nullable
 * string fields with plain getters and setters.
 */
package com.cjj.sungocar.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 登录用户记录（表users），以登录账号为主键；userId、clientID、tokenID由调用方加密后存入
 */
@Entity(tableName = "users")
public class User {
    /**
     * A second User with the same username conflicts on this key instead of adding a row.
     */
    @PrimaryKey
    @NonNull
    private String username;
    private String userId;
    private String clientID;
    private String tokenID;

    @NonNull
    public String getUsername() {
        return username;
    }

    public void setUsername(@NonNull String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
