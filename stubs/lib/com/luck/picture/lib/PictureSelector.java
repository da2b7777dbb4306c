// Stand-in for PictureSelector 2.x (com.luck.picture.lib; the served versions need androidx): instead of
// its own gallery it opens the system picker (ACTION_GET_CONTENT) from an Activity or a support Fragment,
// and obtainMultipleResult turns the picker's result into LocalMedia, compressing each image into the
// cache when compress(true) was asked for.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** 压缩后长边不超过的像素数 */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 60;

    private final Activity m_Activity;
    private final Fragment m_Fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        m_Activity = activity;
        m_Fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void StartForResult(Intent intent, int requestCode) {
        if (m_Fragment != null) {
            m_Fragment.startActivityForResult(intent, requestCode);
        } else if (m_Activity != null) {
            m_Activity.startActivityForResult(intent, requestCode);
        }
    }

    /** 读取选择结果（最多 maxSelectNum 项）；要求压缩时每张图片压缩到缓存目录 */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> a_Result = new ArrayList<>();
        if (data == null) {
            return a_Result;
        }
        List<Uri> a_Uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    a_Uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            a_Uris.add(data.getData());
        }
        Context context = GetApplication();
        // The cap here, and the compress flag read below, come from the last forResult call in
        // this process, not from the result intent. PictureSelector's activity puts the finished
        // selection list in the intent. If the process was restarted before the result came back,
        // the field defaults of 9 and false apply.
        int nMax = PictureSelectionModel.nLastMaxSelectNum;
        for (int i = 0; i < a_Uris.size() && (nMax <= 0 || i < nMax); i++) {
            Uri uri = a_Uris.get(i);
            // For content URIs the stored path is the URI string, not a file path.
            // PictureSelector's gallery gives a file path. Callers that open it as a File need the
            // file scheme.
            LocalMedia media = new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            if (PictureSelectionModel.bLastCompress && context != null) {
                String tCompressed = Compress(context, uri, i);
                if (tCompressed != null) {
                    media.setCompressed(true);
                    media.setCompressPath(tCompressed);
                }
            }
            a_Result.add(media);
        }
        return a_Result;
    }

    private static String Compress(Context context, Uri uri, int nIndex) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int nSample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (nSample * 2) >= COMPRESS_MAX_SIDE) {
                nSample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = nSample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "picture_compress");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "_" + nIndex + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
            out.close();
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Application GetApplication() {
        try {
            Class<?> cActivityThread = Class.forName("android.app.ActivityThread");
            return (Application) cActivityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
