/*
 * Digest and encoding helpers: an uppercase 32-character MD5 of UTF-8 text, and Base64
 * encode/decode over byte arrays that map null input, and undecodable input, to null.
 */
package com.dalbeto.algorithm;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密与编码
 */
public class JKEncryption
{
    /**
     * Uppercase digits, so the MD5 text is uppercase.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 32位MD5(大写十六进制)，文本按UTF-8取字节，null按空字符串计算
     */
    public static String MD5_32(String tText)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] a_Digest = md.digest((tText == null ? "" : tText).getBytes(Charset.forName("UTF-8")));
            // MD5 yields 16 bytes, so there are two hex characters per byte and 32 in all.
            char[] a_Hex = new char[a_Digest.length * 2];
            for (int i = 0; i < a_Digest.length; i++)
            {
                // The arithmetic shift sign-extends, so the mask is needed: byte 0xAB (-85) >> 4
                // is -6, and -6 & 0x0F is 10, which gives 'A'.
                a_Hex[i * 2] = HEX[(a_Digest[i] >> 4) & 0x0F];
                a_Hex[i * 2 + 1] = HEX[a_Digest[i] & 0x0F];
            }
            return new String(a_Hex);
        }
        catch (NoSuchAlgorithmException e)
        {
            // Java platforms are required to provide MD5, so this is rethrown unchecked rather
            // than declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64编码(不换行)，null返回null
     */
    public static byte[] Base64Encryptor(byte[] a_Data)
    {
        if (a_Data == null) return null;
        // NO_WRAP leaves out the line breaks that DEFAULT would insert.
        return Base64.encode(a_Data, Base64.NO_WRAP);
    }

    /**
     * Base64解码，null或格式不对时返回null
     */
    public static byte[] Base64Decryptor(byte[] a_Data)
    {
        if (a_Data == null) return null;
        try
        {
            // Malformed input makes decode throw IllegalArgumentException, which is turned into
            // null below.
            return Base64.decode(a_Data, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
