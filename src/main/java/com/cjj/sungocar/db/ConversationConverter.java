/*
 * Converts a conversation's last message between an SCMessage and a Gson JSON string; a null
 * message becomes "", and "" or blank text comes back as a new empty SCMessage, so a stored null
 * reads back as a non-null object.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.room.TypeConverter;

import com.cjj.sungocar.db.entity.SCMessage;
import com.google.gson.Gson;

public class ConversationConverter {
    @TypeConverter
    public static SCMessage revertLastMsg(String value){
        if(value != null && value.trim().length() > 0){
            return new Gson().fromJson(value, SCMessage.class);
        }else {
            return new SCMessage();
        }

    }

    @TypeConverter
    public static String converterLastMsg(SCMessage message){
        if(message == null){
            return "";
        }
        return  new Gson().toJson(message);
    }
}
