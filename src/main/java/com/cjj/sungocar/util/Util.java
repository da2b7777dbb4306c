/*
 * Supplies app identity values read from the package manager: a manifest meta-data value, the
 * SHA-1 fingerprint of the signing certificate, and the package name. Each method is static and
 * independent. Each failure path in the first two methods ends in an empty string rather than an
 * exception, so callers must treat "" as not available.
 */
package com.cjj.sungocar.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 百度静态地图请求所需的应用信息: ak(清单meta-data)、签名SHA1与包名(组成mcode)
 */
public class Util {

    /**
     * 清单中百度地图ak的meta-data名
     */
    private static final String BAIDU_API_KEY = "com.baidu.lbsapi.API_KEY";

    /**
     * 读取清单application下的百度ak
     *
     * @return ak, 没有配置时返回""
     */
    public static String getMetaData(Context context) {
        try {
            // GET_META_DATA is required here; without the flag the returned ApplicationInfo has no
            // metaData bundle, and the method would always fall through to "".
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(BAIDU_API_KEY);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 应用签名证书的SHA1, 形如"AB:CD:...:EF"
     *
     * @return SHA1, 取不到时返回""
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] aSignatures = info.signatures;
            if (aSignatures == null || aSignatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed. The 20-byte SHA-1 result becomes 20 two-digit
            // groups joined by 19 colons, 59 characters in all.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] aDigest = md.digest(aSignatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < aDigest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Masking with 0xFF turns a negative byte into 0..255, so byte -1 becomes 255 and
                // prints "FF". Byte 0x0A prints "A", and the padding below makes it "0A".
                String tHex = Integer.toHexString(0xFF & aDigest[i]).toUpperCase();
                if (tHex.length() == 1) {
                    sb.append('0');
                }
                sb.append(tHex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
