/*
 * Converts the AdminUserIds list of Identity to and from JSON text with Gson, so Room can keep it
 * in one TEXT column.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Identity.AdminUserIds 与 JSON 字符串互转
 */
public class IdentityListConverter {
    @TypeConverter
    public static ArrayList<String> revertAdminUserIds(String value){
        // 空串得到空列表，无法解析的内容得到null
        if(value != null && value.trim().length() > 0){
            ArrayList<String> ids = null;
            try{
                ids = new Gson().fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
            }catch (Exception e){
                // unparsable content yields null
            }
            return ids;
        }else {
            return new ArrayList<>();
        }
    }

    @TypeConverter
    public static String converterAdminUserIds(ArrayList<String> ids){
        // null 存为空串，读回为空列表
        if(ids == null){
            return "";
        }
        // For example, a list of "a" and "b" becomes ["a","b"], and reading that text back yields
        // the same two ids in the same order.
        return new Gson().toJson(ids);
    }
}
