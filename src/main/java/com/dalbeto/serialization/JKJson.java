/*
 * Holds one parsed JSON object and reads its top-level fields as text. LoadString always resets
 * the root first, so a failed or non-object load leaves an empty object instead of the previous
 * document.
 */
package com.dalbeto.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 读取JSON对象的节点
 */
public class JKJson
{
    private JsonObject m_Root = new JsonObject();

    /**
     * 载入JSON对象文本，不是JSON对象时视为空对象
     */
    public void LoadString(String tJson)
    {
        m_Root = new JsonObject();
        if (tJson == null) return;
        try
        {
            JsonElement element = JsonParser.parseString(tJson);
            if (element.isJsonObject()) m_Root = element.getAsJsonObject();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 取得顶层节点的文本：字符串与数字为其值，对象与数组为其JSON文本
     *
     * @return 节点文本，节点不存在或为null时返回空字符串
     */
    public String GetNodeText(String tName)
    {
        JsonElement element = m_Root.get(tName);
        if (element == null || element.isJsonNull()) return "";
        // For example {"a":1,"b":true,"c":{}} gives "1", "true" and "{}"; a missing key gives "".
        if (element.isJsonPrimitive()) return element.getAsString();
        return element.toString();
    }
}
