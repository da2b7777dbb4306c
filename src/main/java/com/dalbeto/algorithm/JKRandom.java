/*
 * Returns a random UUID in its standard 36-character hyphenated text form.
 */
package com.dalbeto.algorithm;

import java.util.UUID;

/**
 * 随机数
 */
public class JKRandom
{
    /**
     * 生成GUID，例如"1b4e28ba-2fa1-11d2-883f-0016d3cca427"
     */
    public static String MakeGUID()
    {
        return UUID.randomUUID().toString();
    }
}
