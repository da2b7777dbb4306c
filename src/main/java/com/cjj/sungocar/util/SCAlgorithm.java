/*
 * Maps server file names to full image, thumbnail and audio URLs, and shrinks local images into
 * the cache folder. The three name-based helpers differ only in base URL and all go through
 * GetServerPath. Head-image URLs are built straight from the type and ID. ZipPicture reads the
 * size, picks a power-of-two sample, decodes, rotates by the EXIF angle and writes a new file,
 * falling back to the original path when it cannot.
 */
package com.cjj.sungocar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cjj.sungocar.config.SCConfig;
import com.dalbeto.algorithm.JKFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 文件地址换算与图片压缩。
 * 服务器保存的文件名按首字符和第2、3个字符分目录存放:
 * 例如"a1b2.png"在 Files/Images/a/1b/a1b2.png, 缩略图在 Files/Images/Thumb/a/1b/a1b2.png,
 * 语音在 Files/Others/a/1b/a1b2.amr; 按ID取的头像在 Files/Images/Head/类型/ID。
 */
public class SCAlgorithm {

    /**
     * 压缩后图片的最长边
     */
    private static final int ZIP_MAX_SIDE = 1280;
    /**
     * JPEG压缩质量
     */
    private static final int ZIP_QUALITY = 80;

    /**
     * 服务器文件名转原图地址; 已是完整地址(http/https/file)的原样返回
     */
    public static String GetFullPath(String tName) {
        return GetServerPath(SCConfig.SUNGOCAR_IMAGEBASEURL, tName);
    }

    /**
     * 服务器文件名转缩略图地址; 已是完整地址的原样返回
     */
    public static String GetThumbPath(String tName) {
        return GetServerPath(SCConfig.SUNGOCAR_IMAGEBASEURL + "Thumb/", tName);
    }

    /**
     * 服务器文件名转语音文件地址; 已是完整地址的原样返回
     */
    public static String GetAudioPath(String tName) {
        return GetServerPath(SCConfig.SUNGOCAR_AUDIOBASEURL, tName);
    }

    /**
     * 按身份(个人或企业)ID取其当前头像的地址
     */
    public static String GetDynamicHeadPath(String tID) {
        return GetDynamicHeadPath(tID, 0);
    }

    /**
     * 按ID取当前头像的地址
     *
     * @param tID   身份或群ID
     * @param nType 会话类型: 0单聊(身份头像), 1群聊(群头像)
     */
    public static String GetDynamicHeadPath(String tID, Integer nType) {
        // A null type counts as 0; a null ID gives a URL ending in the type and a slash.
        int nKind = nType == null ? 0 : nType;
        return SCConfig.SUNGOCAR_IMAGEBASEURL + "Head/" + nKind + "/" + (tID == null ? "" : tID);
    }

    /**
     * 压缩图片: 最长边缩到1280以内, 按EXIF方向摆正, 存入缓存目录Picture下。
     * png保持png, 其他存为jpg。
     *
     * @param tPath 原图本地路径
     * @return 压缩后文件的绝对路径; 无法解码或保存时返回原路径
     */
    public static String ZipPicture(String tPath) {
        if (tPath == null || tPath.length() == 0) {
            return tPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return tPath;
        }
        int nSample = 1;
        // Example: 4000x3000 tries 4000, 2000, then 1000, so the sample is 4 and the decode is
        // about 1000x750. Because the sample only doubles, a 1300-pixel side drops to 650.
        while (Math.max(options.outWidth, options.outHeight) / nSample > ZIP_MAX_SIDE) {
            nSample *= 2;
        }
        // Fresh options are needed so this second decode loads pixels instead of bounds only.
        options = new BitmapFactory.Options();
        options.inSampleSize = nSample;
        Bitmap bitmap = BitmapFactory.decodeFile(tPath, options);
        if (bitmap == null) {
            return tPath;
        }
        int nDegree = ReadPictureDegree(tPath);
        if (nDegree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(nDegree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance, so the source is recycled only when a new
            // bitmap was made.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        // The extension check ignores case; every other extension is written as JPEG.
        boolean bPng = tPath.toLowerCase().endsWith(".png");
        File dir = new File(JKFile.GetPublicCachePath() + "/Picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID without dashes gives every call a new file, so earlier results are never
        // overwritten.
        File file = new File(dir, UUID.randomUUID().toString().replace("-", "") + (bPng ? ".png" : ".jpg"));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(bPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, ZIP_QUALITY, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return tPath;
        } finally {
            // The bitmap is recycled on both the success and the failure path, after compress has
            // finished with it.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取照片EXIF中的旋转角度
     */
    private static int ReadPictureDegree(String tPath) {
        try {
            ExifInterface exif = new ExifInterface(tPath);
            // A missing tag reads as normal; flipped or transposed orientations also fall to 0
            // below.
            int nOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (nOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Unreadable EXIF counts as no rotation, so the image is kept as decoded.
            return 0;
        }
    }

    /**
     * 文件名按分目录规则拼到基地址后; 空名返回"", 完整地址原样返回
     */
    private static String GetServerPath(String tBaseUrl, String tName) {
        if (tName == null || tName.length() == 0) {
            return "";
        }
        String tLower = tName.toLowerCase();
        // The scheme check ignores case, but the name is returned with its original case.
        if (tLower.startsWith("http://") || tLower.startsWith("https://") || tLower.startsWith("file://")) {
            return tName;
        }
        if (tName.length() > 3) {
            // Example: "a1b2.png" becomes base + "a/1b/a1b2.png"; names of 3 characters or fewer,
            // such as "abc", are appended directly.
            return tBaseUrl + tName.substring(0, 1) + "/" + tName.substring(1, 3) + "/" + tName;
        }
        return tBaseUrl + tName;
    }
}
