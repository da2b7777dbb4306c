/*
 * Converts a list of SCMessage values to and from a Gson JSON string. Writing a null list gives
 * "", and reading "" or blank text gives a new empty list, so null reads back as empty. Text that
 * Gson cannot parse reads back as null instead.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.room.TypeConverter;

import com.cjj.sungocar.db.entity.SCMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ConversationListConverter {
    @TypeConverter
    public static ArrayList<SCMessage> revertLatestMsgs(String value){
        if(value != null && value.trim().length() > 0){
            ArrayList<SCMessage> scMsgs = null;
            try{
                // Gson builds an ArrayList for a List type token, which is what lets the result be
                // held as ArrayList here.
                scMsgs = new Gson().fromJson(value, new TypeToken<List<SCMessage>>() {}.getType());
            }catch (Exception e){
                // unparsable content yields null
            }

            return scMsgs;
        }else {
            return new ArrayList<>();
        }

    }

    @TypeConverter
    public static String converterLatestMsgs(ArrayList<SCMessage> message){
        if(message == null){
            return "";
        }
        return  new Gson().toJson(message);
    }
}
