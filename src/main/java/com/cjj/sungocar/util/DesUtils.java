/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding. Both directions build
 * their cipher in GetCipher from the key's UTF-8 bytes, and the first eight bytes serve as both
 * key and IV. Decoding therefore works only with the exact key string used to encode. Failures are
 * printed and returned as null.
 */
package com.cjj.sungocar.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 本地缓存数据的DES加解密(DES/CBC/PKCS5Padding, 结果为Base64文本)。
 * 密钥由调用方传入(SCBaseActivity.getZXX()), 取前8个字节, 同时作为向量。
 */
public class DesUtils {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 加密
     *
     * @param tData 明文, null时返回null
     * @param tKey  密钥(至少8个字符)
     * @return Base64密文, 失败返回null
     */
    public static String encode(String tData, String tKey) {
        if (tData == null) {
            return null;
        }
        try {
            Cipher cipher = GetCipher(Cipher.ENCRYPT_MODE, tKey);
            byte[] aBytes = cipher.doFinal(tData.getBytes(UTF8));
            return Base64.encodeToString(aBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密
     *
     * @param tData Base64密文, null或空时原样返回
     * @param tKey  密钥, 与加密时相同
     * @return 明文, 失败返回null
     */
    public static String decode(String tData, String tKey) {
        if (tData == null || tData.length() == 0) {
            // Empty input is returned unchanged, so an empty string never means failure; a null
            // return does.
            return tData;
        }
        try {
            Cipher cipher = GetCipher(Cipher.DECRYPT_MODE, tKey);
            // NO_WRAP on both sides keeps the ciphertext a single line and lets encode and decode
            // round-trip.
            byte[] aBytes = cipher.doFinal(Base64.decode(tData, Base64.NO_WRAP));
            return new String(aBytes, UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher GetCipher(int nMode, String tKey) throws Exception {
        byte[] aKey = tKey.getBytes(UTF8);
        // Key length is counted in UTF-8 bytes, not characters; fewer than 8 bytes makes the key
        // spec throw, which the callers turn into null.
        DESKeySpec keySpec = new DESKeySpec(aKey);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is built from the same first 8 key bytes, so each key always gives the same IV.
        cipher.init(nMode, secretKey, new IvParameterSpec(aKey, 0, 8));
        return cipher;
    }
}
