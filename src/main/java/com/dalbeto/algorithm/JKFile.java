/*
 * File utilities under the app's files and cache directories, plus a picture chooser.
 * ChoicePicture stores the listener in static state and attaches a headless ChoiceFragment to the
 * current FragmentActivity. The fragment's Start launches the gallery or camera. onActivityResult
 * writes the picked image to cache/Picture/<GUID>.jpg through WriteFile, then calls FinishChoice,
 * which records the path for GetLastChoice and hands it to the listener once. Only one choice can
 * be pending: a new call replaces the listener of an unfinished one.
 */
package com.dalbeto.algorithm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作，路径都在程序自己的files与cache目录下
 */
public class JKFile
{
    /**
     * 选择图片的回调
     */
    public interface JKChoiceListener
    {
        /**
         * @param tPath 选中图片复制到缓存目录后的绝对路径，取消或失败时为null
         */
        void FinishChoice(String tPath);
    }

    /**
     * A fixed tag lets repeated calls find and reuse the fragment already attached, instead of
     * adding another.
     */
    private static final String CHOICE_TAG = "JKFile.ChoicePicture";
    /**
     * The listener of the pending choice; FinishChoice clears it, so each listener is called at
     * most once.
     */
    private static JKChoiceListener m_ChoiceListener;
    /**
     * Overwritten on every finish, including with null on cancel or failure.
     */
    private static String tLastChoice;

    /**
     * @return 程序的files目录
     */
    public static String GetPublicPath()
    {
        return JKSystem.GetContext().getFilesDir().getAbsolutePath();
    }

    /**
     * @return 程序的cache目录
     */
    public static String GetPublicCachePath()
    {
        return JKSystem.GetContext().getCacheDir().getAbsolutePath();
    }

    /**
     * 打开assets内的文件
     */
    public static InputStream ReadAssets(String tPath) throws IOException
    {
        return JKSystem.GetContext().getAssets().open(tPath);
    }

    /**
     * 读取整个文件
     *
     * @return 文件内容，失败返回null
     */
    public static byte[] ReadBytes(String tPath)
    {
        if (tPath == null) return null;
        InputStream is = null;
        try
        {
            is = new FileInputStream(tPath);
            // ReadAll reads to end of stream; the finally block closes the stream whether this
            // returns or fails.
            return ReadAll(is);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Close ignores null, so a failed open needs no extra case.
            Close(is);
        }
    }

    /**
     * 写入整个文件，上级目录不存在时自动创建
     *
     * @return 是否成功，内容为null时返回false
     */
    public static boolean WriteFile(String tPath, byte[] a_Data)
    {
        if (tPath == null || a_Data == null) return false;
        // Its result is not checked; if the directory cannot be made, the open below fails and
        // false is returned.
        CreateDir(tPath);
        OutputStream os = null;
        try
        {
            // FileOutputStream truncates an existing file, so the content is replaced, not
            // appended.
            os = new FileOutputStream(tPath);
            os.write(a_Data);
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            Close(os);
        }
    }

    /**
     * 删除文件(或空目录)
     *
     * @return 是否已删除
     */
    public static boolean DeleteFile(String tPath)
    {
        if (tPath == null) return false;
        // File.delete removes a directory only when it is empty.
        return new File(tPath).delete();
    }

    /**
     * 创建文件所在的目录：路径中最后一个"/"之前的部分，所以以"/"结尾的路径会整个创建
     *
     * @return 目录是否存在
     */
    public static boolean CreateDir(String tPath)
    {
        if (tPath == null) return false;
        int nIndex = tPath.lastIndexOf('/');
        // Index 0 ("/x") or -1 ("x.txt") leaves no parent part to create, so it counts as
        // existing; "/a/b/c.txt" creates "/a/b".
        if (nIndex <= 0) return true;
        File dir = new File(tPath.substring(0, nIndex));
        // Checking isDirectory first makes an existing directory succeed, because mkdirs returns
        // false when nothing was created.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 从相册选择或拍照，结果复制到缓存目录后回调
     *
     * @param nType 0从相册选择，1拍照
     * @param m_Listener 回调
     */
    public static void ChoicePicture(int nType, JKChoiceListener m_Listener)
    {
        // Stored before the checks, so the early failure below also reaches this listener.
        m_ChoiceListener = m_Listener;

        Activity a = JKBaseActivity.GetCurrentActivity();
        // The fragment needs a support FragmentActivity, and a finishing activity should not start
        // another page, so null is reported at once.
        if (!(a instanceof FragmentActivity) || a.isFinishing())
        {
            FinishChoice(null);
            return;
        }

        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        ChoiceFragment fragment = (ChoiceFragment) fm.findFragmentByTag(CHOICE_TAG);
        if (fragment == null)
        {
            fragment = new ChoiceFragment();
            // The commit attaches synchronously so Start can launch the next activity right away;
            // allowing state loss avoids an exception if the activity state is already saved.
            fm.beginTransaction().add(fragment, CHOICE_TAG).commitNowAllowingStateLoss();
        }
        fragment.Start(nType);
    }

    /**
     * @return 最后一次选择的结果，取消或失败时为null
     */
    public static String GetLastChoice()
    {
        return tLastChoice;
    }

    private static void FinishChoice(String tPath)
    {
        tLastChoice = tPath;
        // The listener is cleared before it is called, so a listener that starts a new choice from
        // inside the callback keeps its new listener.
        JKChoiceListener m_Listener = m_ChoiceListener;
        m_ChoiceListener = null;
        if (m_Listener != null) m_Listener.FinishChoice(tPath);
    }

    private static byte[] ReadAll(InputStream is) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The stream is copied in 16 KB chunks into a growing in-memory buffer, so the whole
        // content is held in memory.
        byte[] a_Buffer = new byte[16 * 1024];
        int nRead;
        while ((nRead = is.read(a_Buffer)) != -1)
        {
            bos.write(a_Buffer, 0, nRead);
        }
        return bos.toByteArray();
    }

    private static void Close(java.io.Closeable c)
    {
        if (c == null) return;
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 无界面的Fragment，替选择图片启动系统页面并接收结果
     */
    public static class ChoiceFragment extends Fragment
    {
        /**
         * The two request codes tell album results from camera results; any other code belongs to
         * someone else and is ignored.
         */
        private static final int REQUEST_ALBUM = 1;
        private static final int REQUEST_CAMERA = 2;

        void Start(int nType)
        {
            Intent intent;
            int nRequest;
            if (nType == 0)
            {
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                nRequest = REQUEST_ALBUM;
            }
            else if (nType == 1)
            {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                nRequest = REQUEST_CAMERA;
            }
            else
            {
                // An unknown nType finishes with null without starting anything.
                FinishChoice(null);
                return;
            }

            try
            {
                startActivityForResult(intent, nRequest);
            }
            catch (ActivityNotFoundException e)
            {
                // No installed app handles the intent, so the choice ends as a failure.
                FinishChoice(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA) return;

            // Cancel, or a result without an Intent, ends the choice with null.
            if (resultCode != Activity.RESULT_OK || data == null)
            {
                FinishChoice(null);
                return;
            }

            // A fresh GUID per result keeps earlier pictures from being overwritten; WriteFile
            // creates the Picture directory if needed.
            String tPath = GetPublicCachePath() + "/Picture/" + JKRandom.MakeGUID() + ".jpg";
            if (requestCode == REQUEST_ALBUM)
            {
                // The gallery returns a content Uri, whose bytes are copied into the cache file.
                FinishChoice(CopyUri(data.getData(), tPath) ? tPath : null);
            }
            else
            {
                //未指定输出文件时，相机在"data"中返回照片
                Bundle extras = data.getExtras();
                Object bm = extras == null ? null : extras.get("data");
                // The instanceof check also covers a missing extra; the path is reported only when
                // the JPEG was written.
                FinishChoice(bm instanceof Bitmap && SaveBitmap((Bitmap) bm, tPath) ? tPath : null);
            }
        }

        private boolean CopyUri(Uri uri, String tPath)
        {
            // getContext is null while the fragment is detached, and the resolver cannot be
            // reached then.
            if (uri == null || getContext() == null) return false;
            InputStream is = null;
            try
            {
                is = getContext().getContentResolver().openInputStream(uri);
                // openInputStream can return null, so that case counts as a failure instead of
                // reaching ReadAll.
                return is != null && WriteFile(tPath, ReadAll(is));
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
            finally
            {
                Close(is);
            }
        }

        private boolean SaveBitmap(Bitmap bm, String tPath)
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 100 JPEG; if compress fails, WriteFile is never called and the result is
            // false.
            return bm.compress(Bitmap.CompressFormat.JPEG, 100, bos) && WriteFile(tPath, bos.toByteArray());
        }
    }
}
