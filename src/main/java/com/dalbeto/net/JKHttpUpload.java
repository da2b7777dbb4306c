/*
 * Uploads one file as a multipart form to the URL stored by InitType, which must run first because
 * UpLoadAsync reads tUrl. Progress events from JKRequestBody and the OkHttp result arrive on
 * OkHttp threads, and PostMain reposts each one to the main thread before it reaches the listener.
 * The response is read fully and closed on the background thread, so only the status, a header map
 * and the body bytes go to the listener. A network error and a failed body read both end as
 * ReceiveStatus(-1).
 */
package com.dalbeto.net;

import android.os.Handler;
import android.os.Looper;

import com.dalbeto.callback.JKUploadListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 异步上传文件(multipart/form-data)，进度与结果在主线程回调
 */
public class JKHttpUpload
{
    /**
     * Null until InitType runs; each upload reads it at the moment it is called.
     */
    private String tUrl;

    /**
     * @param tUrl 上传地址
     */
    public void InitType(String tUrl)
    {
        this.tUrl = tUrl;
    }

    /**
     * 开始上传
     *
     * @param m_Listener 回调：ReceiveProgress上传进度；成功时ReceiveOK(响应头, 响应文本, 响应字节)；失败时ReceiveStatus(http状态码，网络错误为-1)
     * @param tKey 表单中文件字段的名称
     * @param tFilePath 文件路径，文件名作为上传的文件名
     */
    public void UpLoadAsync(final JKUploadListener m_Listener, String tKey, String tFilePath)
    {
        File file = new File(tFilePath);
        // The whole file becomes the part body, and its length is the file's length.
        RequestBody rbFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Every progress tick is posted separately, so the listener sees them in order on the main
        // thread, but later than the bytes were actually sent.
        JKRequestBody rbProgress = new JKRequestBody(rbFile, new JKRequestBody.ProgressListener()
        {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength)
            {
                PostMain(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (m_Listener != null) m_Listener.ReceiveProgress(bytesWritten, contentLength);
                    }
                });
            }
        });

        // tKey is the form field name and the last path element is the file name sent; for example
        // "/sdcard/a/b.jpg" is sent as b.jpg.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(tKey, file.getName(), rbProgress)
                .build();
        Request request = new Request.Builder().url(tUrl).post(body).build();

        // enqueue runs the call on OkHttp's dispatcher threads, so UpLoadAsync returns at once.
        JKHttpRetrofit.GetClient().newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                PostMain(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (m_Listener != null) m_Listener.ReceiveStatus(-1);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                final int nCode = response.code();
                final boolean bSuccess = response.isSuccessful();
                // A header name that appears more than once keeps only its last value, because
                // HashMap.put overwrites.
                final Map<String, String> a_tHeaders = new HashMap<String, String>();
                Headers headers = response.headers();
                for (int i = 0; i < headers.size(); i++)
                {
                    a_tHeaders.put(headers.name(i), headers.value(i));
                }
                ResponseBody rb = response.body();
                final byte[] a_Data;
                try
                {
                    // A missing body counts as zero bytes, so ReceiveOK still gets empty text.
                    a_Data = rb == null ? new byte[0] : rb.bytes();
                }
                catch (IOException e)
                {
                    // On a read error the response is closed and the result reported as a network
                    // failure, so the listener gets -1 instead of a partial body.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // Closing before the thread switch releases the connection even if the listener
                // never runs.
                response.close();

                PostMain(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (m_Listener == null) return;
                        // A 2xx status reaches ReceiveOK with the body decoded as UTF-8; any other
                        // status, such as 404 or 500, goes to ReceiveStatus with that code.
                        if (bSuccess) m_Listener.ReceiveOK(a_tHeaders, new String(a_Data, Charset.forName("UTF-8")), a_Data);
                        else m_Listener.ReceiveStatus(nCode);
                    }
                });
            }
        });
    }

    /**
     * Each call makes a new Handler on the main looper; runnables posted to one looper run in the
     * order they were posted.
     */
    private static void PostMain(Runnable r)
    {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
