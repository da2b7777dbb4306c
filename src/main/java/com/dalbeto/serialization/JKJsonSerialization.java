/*
 * Thin Gson wrapper that makes a new Gson on every call; toJson(null) gives "null", and malformed
 * text makes fromJson throw to the caller.
 */
package com.dalbeto.serialization;

import com.google.gson.Gson;

/**
 * 对象与JSON文本互转(Gson，字段名即JSON键名)
 */
public class JKJsonSerialization
{
    /**
     * @return 对象的JSON文本
     */
    public static String GetString(Object m_Object)
    {
        return new Gson().toJson(m_Object);
    }

    /**
     * @return JSON文本转成的对象，文本为空时返回null
     */
    public static <T> T LoadString(String tJson, Class<T> cClass)
    {
        return new Gson().fromJson(tJson, cClass);
    }
}
