/*
 * Runs the home screen: a toolbar, an avatar that opens identity selection and carries a
 * notification badge, a pull-to-refresh layout that asks the home fragment to reload, and a QR
 * scan button. A scanned code is looked up through SCNetSend.GetStuffById, and the returned type
 * opens either a user detail screen or a group screen. The badge reflects a per-identity counter
 * in a config file, read at creation and on each EventBus SCUpdateCountEvent. At start the screen
 * also checks a remote version file, offers a download, verifies the package signature against the
 * installed app and launches the installer.
 */
package com.cjj.sungocar.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.UpdateBean;
import com.cjj.sungocar.data.bean.SCCustomLBSMessage;
import com.cjj.sungocar.data.bean.SCCustomMessage;
import com.cjj.sungocar.data.bean.SCCustomRebackMessage;
import com.cjj.sungocar.data.event.SCUpdateCountEvent;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.fragment.SCHomeFragment;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.debug.JKException;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.HttpException;

public class SCHomeActivity extends SCBaseActivity
{
    public static boolean isSuccess;
    private final int ACTIVITYRESULT_EXITGROUP = 2;
    /**
     * Request code for the user detail screen opened by GotoUserDetail; its result, like every
     * RESULT_OK result, reaches onActivityResult.
     */
    private final int ACTIVITYRESULT_USER = 3;

    JKToolBar jktbToolBar;
    /**
     * Exit prompt text loaded from resources in onCreate and combined with the application name in
     * onBackPressed.
     */
    String tExitProgram;
    String tImageUrl;
    SCHomeFragment scHomeFragment;
    SwipeRefreshLayout spl;
    JKImageView refresh;
    ImageView scan;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_homeactivity);
        // Paired with the unregister call in onDestroy; onMessageEvent only receives events
        // between the two.
        EventBus.getDefault().register(this);
        tExitProgram = getResources().getString(R.string.tExitProgram);
        tImageUrl = getIntent().getStringExtra("HeadImage");

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        spl = (SwipeRefreshLayout) findViewById(R.id.spl);
        jkivUser = (JKImageView) findViewById(R.id.jkivUser);
        refresh = findViewById(R.id.refresh);
        scan = findViewById(R.id.scan);
        scan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Configures the ZXing scanner for QR codes only, with locked orientation, no beep
                // and SCQRCodeActivity as the capture screen; the scan result comes back through
                // onActivityResult.
                IntentIntegrator tIntentIntegrator = new IntentIntegrator(SCHomeActivity.this);
                tIntentIntegrator.setOrientationLocked(true);
                tIntentIntegrator.setBeepEnabled(false);
                tIntentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                tIntentIntegrator.setCaptureActivity(SCQRCodeActivity.class);
                tIntentIntegrator.initiateScan();
            }
        });
        scHomeFragment = (SCHomeFragment) getSupportFragmentManager().findFragmentById(R.id.fgHome);
        InitData();

        // jkivUser must already be looked up here, since the badge binds to it; the badge sits at
        // the top-right corner, with text size 10 in sp and an offset of 0 in dp.
        badge = new QBadgeView(this).bindTarget(jkivUser);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);// 顶部居右
        badge.setBadgeTextSize(10, true);
        badge.setGravityOffset(0, true);
        JKConfig tConfig = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        // The counter key is the identity ID plus "_DY:Notify". Any value above zero sets -1,
        // which QBadgeView draws as a dot without a number, while 0 hides the badge; for example,
        // a stored "3" gives a plain dot. onMessageEvent repeats this exact read, so keep the two
        // in step.
        badge.setBadgeNumber(JKConvert.toInt(tConfig.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify")) > 0? -1 : 0);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops SCUpdateCountEvent delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the soft keyboard, then opens SCUserDetailInfoActivity for the given user ID with
     * Talk set to true, under request code ACTIVITYRESULT_USER.
     */
    public void GotoUserDetail(String tuserID)
    {
        JKSystem.CloseKeyboard();
        Intent tIntent = new Intent(SCHomeActivity.this, SCUserDetailInfoActivity.class);
        tIntent.putExtra("ID", tuserID);
        tIntent.putExtra("Talk", true);
        startActivityForResult(tIntent, ACTIVITYRESULT_USER);
    }

    /**
     * Treats any RESULT_OK result as a scanned code; parseActivityResult yields a result only for
     * the scanner's request code, and otherwise tScanResult keeps its empty default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            String tScanResult = "";
            IntentResult tIntentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (tIntentResult != null)
            {
                // When ZXing reports no contents, the code is read from the "QRCode" string extra
                // of the result intent instead.
                if (tIntentResult.getContents() == null)
                {
                    tScanResult = data.getStringExtra("QRCode");
                }
                else
                {
                    tScanResult = tIntentResult.getContents();
                }
            }

            // The screen stays locked during the lookup; onSuccess unlocks it once after all of
            // its branches, and onError unlocks it before choosing a toast.
            LockScreen("获取用户信息...");
            // A separate copy is needed because tScanResult is reassigned above, and the anonymous
            // observer below may only capture effectively final locals.
            String finalTScanResult = tScanResult;
            // The request runs on the io scheduler and the observer on the main thread, so the
            // toasts and activity starts below happen on the UI thread.
            SCNetSend.GetStuffById(tScanResult)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {

                        }

                        @Override
                        public void onSuccess(SCGetStuffByIdResponse scArticleListResponse)
                        {
                            // Branch order: a null response shows the data-error toast, and a
                            // missing or false Succeed shows the server's message. A missing Type
                            // shows the wrong-user-type toast, Type 0 opens the user detail, and
                            // any other Type opens SCShowPrivateGroupActivity1.
                            if (scArticleListResponse != null)
                            {
                                if (scArticleListResponse.getSucceed() != null &&
                                        scArticleListResponse.getSucceed() == true)
                                {
                                    if (scArticleListResponse.getType() != null)
                                    {
                                        if (scArticleListResponse.getType() == 0)
                                            GotoUserDetail(finalTScanResult);
                                        else
                                        {
                                            // Group codes carry the same ID and Talk extras as
                                            // users and use request code 2, the same value as
                                            // ACTIVITYRESULT_EXITGROUP.
                                            Intent intent=new Intent();
                                            intent.putExtra("ID", finalTScanResult);
                                            intent.putExtra("Talk", true);
                                            StartActivityForResult(SCShowPrivateGroupActivity1.class,intent,2);

                                        }
                                    }
                                    else
                                        JKToast.Show("用户类型有误！", 1);
                                }
                                else
                                    JKToast.Show(scArticleListResponse.getMessage(), 1);
                            }
                            else
                                JKToast.Show("数据异常", 1);
                            UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            UnlockScreen();
                            // HTTP errors and unresolved hosts both show the network-error toast,
                            // a cancelled request shows nothing, and any other failure shows the
                            // data-error toast.
                            if (e instanceof HttpException)         //   HTTP错误
                                JKToast.Show("网络异常", 1);
                            else if (e instanceof UnknownHostException)
                                JKToast.Show("网络异常", 1);
                            else if (e instanceof CancellationException)        //   请求被取消
                                ;
                            else
                                JKToast.Show("数据异常", 1);
                        }
                    });
        }
    }

    /**
     * Runs on the main thread for each posted SCUpdateCountEvent; it recomputes the badge from the
     * stored counter and reads nothing from the event itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event)
    {
        JKConfig tConfig = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        badge.setBadgeNumber(JKConvert.toInt(tConfig.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify")) > 0? -1 : 0);
    }

    /**
     * Wires the toolbar, avatar and refresh listeners, starts a silent update check and then
     * handles the phone call permission.
     */
    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        jkivUser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ReplaceActivity(SCSelectIdentityActivity.class);
            }
        });

        spl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // findFragmentById can return null, so the check keeps a pull gesture from
                // failing; RefreshFinish is the method that stops the spinner afterwards.
                if (scHomeFragment != null)
                    scHomeFragment.getApps();
            }
        });

        // Passing false keeps the up-to-date toast from appearing on this automatic check.
        update(false);

        // If CALL_PHONE is not granted and Android says a rationale should be shown, which happens
        // after an earlier denial, a toast asks for it and the app's system settings page opens.
        // Otherwise the permission is requested directly with request code 999.
        if (ContextCompat.checkSelfPermission(SCHomeActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SCHomeActivity.this,
                    Manifest.permission.CALL_PHONE))
            {
                Toast.makeText(SCHomeActivity.this, "请允许拨打电话权限！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
            else
                ActivityCompat.requestPermissions(SCHomeActivity.this, new String[]{Manifest.permission.CALL_PHONE},999);
        }
    }

    private void getKey(String appKey, String appSecret)
    {
        // RongCloudIM is initialised with the given key and secret before the three custom message
        // classes are registered with RongIMClient. If a class lacks its message annotation, the
        // exception is only printed, and any registrations after it in the block are skipped.
        RongCloudIM.GetInstance().Init(appKey, appSecret);   //初始化融云IM

        //注册自定义消息类型
        try
        {
            RongIMClient.registerMessageType(SCCustomMessage.class);
            RongIMClient.registerMessageType(SCCustomLBSMessage.class);
            RongIMClient.registerMessageType(SCCustomRebackMessage.class);
        }
        catch (AnnotationNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stops the pull-to-refresh spinner only when the layout exists and is still spinning, so
     * calling it with no refresh running does nothing.
     */
    public void RefreshFinish()
    {
        if (spl != null && spl.isRefreshing())
            spl.setRefreshing(false);
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so Back never finishes the activity directly. Instead
        // it goes to JKException.SecondExitProgram with 2000 and a prompt made of the exit text
        // followed by the quoted application name.
        JKException.SecondExitProgram(this, 2000, tExitProgram + "\"" + JKSystem.GetApplicationName() + "\"");
    }

    JKImageView jkivUser;

    /**
     * Bound to jkivUser in onCreate and set by both onCreate and onMessageEvent.
     */
    private Badge badge;
    @Override
    public void onResume()
    {
        super.onResume();

        // The avatar URL comes from the "HeadImage" extra, else from the static
        // SCAccountManager.headimg, else from the config entry "SUNGOCAR_HEADIMG" plus identity
        // ID. That last value is cached into headimg, so later resumes skip the file read.
        String tUrl = getIntent().getStringExtra("HeadImage");
        if (tUrl == null)
            tUrl = SCAccountManager.headimg;
        if (tUrl == null)
        {
            JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            SCAccountManager.headimg = tConfig.Get("SUNGOCAR_HEADIMG" + SCAccountManager.GetInstance().GetIdentityID());
            tUrl = SCAccountManager.headimg;
        }
        // When the current identity ID equals the user ID, the avatar is a round image with the
        // user placeholder; any other identity gets a plain image with the group placeholder. Both
        // load the thumbnail path from SCAlgorithm.GetThumbPath.
        if(SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID()))
        {
            jkivUser.SetLoadingImage(R.drawable.btn_user_small);
            jkivUser.SetFailImage(R.drawable.btn_user_small);
            jkivUser.SetCircleImageHttp(SCAlgorithm.GetThumbPath(tUrl));
        }
        else
        {
            jkivUser.SetLoadingImage(R.drawable.btn_group);
            jkivUser.SetFailImage(R.drawable.btn_group);
            jkivUser.SetImageHttp(SCAlgorithm.GetThumbPath(tUrl));
        }
    }

    /**
     * Fetches a fixed update JSON and, when its version is newer than the installed one, offers
     * the download; menu only decides whether the up-to-date toast may show. Request errors are
     * ignored.
     */
    public void update(final boolean menu)
    {
        OkHttpUtils.get().url("http://update.appvendor.example/update/IM/update.json")
                .build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }

            @Override
            public void onResponse(String response, int id)
            {
                Gson gson=new Gson();
                final UpdateBean bean=gson.fromJson(response,UpdateBean.class);

                // A null bean, a missing version or a version without a dot ends the check
                // silently. So does a version with fewer than three dot-separated parts; parts
                // after the third are ignored.
                if(bean==null||bean.getVersion()==null||!bean.getVersion().contains("."))
                    return;
                String[] versionInServer=bean.getVersion().split("\\.");
                if(versionInServer==null|| versionInServer.length<3)
                    return;

                // A non-numeric part on either side, for example "1.2.beta", throws
                // NumberFormatException, and the catch below ends the check.
                int Va=0;
                int Vb=0;
                int Vc=0;
                try
                {
                    Va=Integer.parseInt(versionInServer[0]);
                    Vb=Integer.parseInt(versionInServer[1]);
                    Vc=Integer.parseInt(versionInServer[2]);
                    // getAppVersionName gives an empty string when package info cannot be read,
                    // which fails this dot check and ends the update check.
                    if(getAppVersionName()[0] == null || !getAppVersionName()[0].toString().contains("."))
                        return;
                    String[] versionInLocal=getAppVersionName()[0].toString().split("\\.");
                    if(versionInLocal==null||versionInLocal.length<3)
                        return;

                    int A=0;
                    int B=0;
                    int C=0;
                    A=Integer.parseInt(versionInLocal[0]);
                    B=Integer.parseInt(versionInLocal[1]);
                    C=Integer.parseInt(versionInLocal[2]);

                    // Major, minor and patch are compared numerically, not as text, and the method
                    // returns unless the server is strictly newer. Server 1.2.10 against local
                    // 1.2.9 has equal major and minor and 10 > 9, so it continues; 1.2.9 against
                    // 1.2.9 returns at the patch step, and 1.1.20 against 1.2.0 returns at the
                    // minor step.
                    if(Va<A)
                        return;
                    else if(Va==A)
                    {
                        if(Vb<B)
                            return;
                        else if(Vb==B)
                        {
                            if(Vc<=C)
                                return;
                        }
                    }
                }
                catch (Exception e)
                {
                    return;
                }

                if(getAppVersionName()[0].equals(bean.getVersion()))
                {
                    if (menu)
                    {
                        JKToast.Show("当前版本最新！", 0);
                    }
                }
                else
                {
                    // The dialog appears only when a download path is given; the server's
                    // description is shown in a centred TextView at 20sp with 20px padding.
                    if(bean.getPath()!=null&&bean.getPath().length()>0)
                    {
                        TextView mTextView=new TextView(SCHomeActivity.this);
                        mTextView.setText(bean.getDescription());
                        mTextView.setGravity(Gravity.CENTER);
                        mTextView.setTextSize(20.0f);
                        mTextView.setPadding(20,20,20,20);
                        new AlertDialog.Builder(SCHomeActivity.this).setIcon(R.mipmap.ic_launcher).setTitle("下载更新提示").setView(mTextView).
                                setNegativeButton("取消", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                        String mUrl=bean.getPath();
                                        // filename keeps the leading slash, so a path ending in
                                        // "/app-1.apk" gives "/app-1.apk", and new File(extDir,
                                        // filename) still places it directly under the external
                                        // storage directory.
                                        final String filename=mUrl.substring(mUrl.lastIndexOf("/"),mUrl.length());
                                        // A path without ".apk" is opened as a URI instead of
                                        // downloaded. If the only match is the system chooser in
                                        // the "android" package, the stock browser component is
                                        // targeted directly; failures there are only printed.
                                        if(!mUrl.contains(".apk"))
                                        {
                                            try
                                            {
                                                Intent intent=new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                Uri uri = Uri.parse(mUrl);
                                                intent.setData(uri);
                                                if(!hasPreferredApplication(SCHomeActivity.this,intent))
                                                {
                                                    intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                                                }
                                                startActivity(intent);
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            return;
                                        }

                                        // An earlier file of the same name is deleted first, so a
                                        // file found in onAfter was written by this download.
                                        final File extDir = Environment.getExternalStorageDirectory();
                                        final File mFile=new File(extDir,filename);
                                        if(mFile.exists())
                                            mFile.delete();
                                        try
                                        {
                                            OkHttpUtils.get().url(mUrl).build().execute(new com.zhy.http.okhttp.callback.Callback<File>()
                                            {
                                                private TextView pbnum;
                                                private ProgressBar pb;
                                                private Dialog dialog;

                                                // Builds and shows the progress dialog before the
                                                // request starts; it cannot be dismissed by Back or
                                                // outside touches, so it stays until onAfter
                                                // dismisses it.
                                                @Override
                                                public void onBefore(Request request, int id)
                                                {
                                                    super.onBefore(request, id);
                                                    View mView = View.inflate(SCHomeActivity.this, R.layout.layout_update, null);
                                                    pb = (ProgressBar) mView.findViewById(R.id.pb);
                                                    pbnum = (TextView) mView.findViewById(R.id.pbnum);

                                                    dialog = new AlertDialog.Builder(SCHomeActivity.this).setIcon(R.mipmap.ic_launcher).setTitle("下载进度").setView(mView).create();
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    dialog.setCancelable(false);
                                                    dialog.show();
                                                }

                                                // Streams the body into the file 2048 bytes at a
                                                // time and returns the file; total is the response's
                                                // Content-Length.
                                                @Override
                                                public File parseNetworkResponse(Response response, int id) throws Exception
                                                {
                                                    InputStream is = null;
                                                    FileOutputStream out = null;
                                                    byte[] buff=new byte[2048];
                                                    long sum = 0;
                                                    int len;
                                                    File file = null;
                                                    try
                                                    {
                                                        file = new File(extDir, filename);
                                                        file.createNewFile();
                                                        file.setWritable(true);

                                                        is = response.body().byteStream();
                                                        final long total = response.body().contentLength();

                                                        out = new FileOutputStream(file);
                                                        while ((len = is.read(buff)) != -1)
                                                        {
                                                            final long finalSum = sum + len;
                                                            sum = finalSum;
                                                            out.write(buff, 0, len);
                                                            // Progress is posted through OkHttpUtils' delivery
                                                            // executor rather than set on the views from this
                                                            // reading loop. For example, 512000 of 1024000 bytes
                                                            // gives (int)(0.5 * 100) = 50, shown as "50%".
                                                            // finalSum is a fresh final value for each chunk
                                                            // because the Runnable reads it after sum moves on.
                                                            OkHttpUtils.getInstance().getDelivery().execute(new Runnable()
                                                            {
                                                                @Override
                                                                public void run()
                                                                {
                                                                    pb.setMax((int) total);
                                                                    pb.setProgress((int) finalSum);
                                                                    pbnum.setText((int) (finalSum * 1.0f / total * 100) + "%");
                                                                }
                                                            });
                                                        }
                                                        out.flush();
                                                    }
                                                    finally
                                                    {
                                                        // Each close has its own try, so a failed input
                                                        // close still lets the output stream close; all
                                                        // close errors are ignored.
                                                        try
                                                        {
                                                            response.body().close();
                                                            if (is != null)
                                                                is.close();
                                                        }
                                                        catch (IOException e)
                                                        {
                                                        }
                                                        try
                                                        {
                                                            if (out != null)
                                                                out.close();
                                                        }
                                                        catch (IOException e)
                                                        {
                                                        }
                                                    }
                                                    return file;
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id)
                                                {
                                                }

                                                @Override
                                                public void onResponse(File response, int id)
                                                {
                                                }

                                                // Runs after the request ends, whether it succeeded
                                                // or failed, so it dismisses the dialog and then
                                                // decides from the file alone. A file whose
                                                // signature does not match is deleted with a
                                                // verification-failed toast, and a matching one is
                                                // handed to the package installer.
                                                @Override
                                                public void onAfter(int id) {
                                                    super.onAfter(id);
                                                    dialog.dismiss();
                                                    File mFile=new File(extDir,filename);
                                                    if(mFile.exists() && !hasSameSignature(mFile))
                                                    {
                                                        mFile.delete();
                                                        JKToast.Show("更新文件校验失败", 1);
                                                    }
                                                    else if(mFile.exists())
                                                    {
                                                        //安装应用
                                                        Intent intent=new Intent();
                                                        // From API 24, a file URI passed to another app
                                                        // throws FileUriExposedException, so a FileProvider
                                                        // content URI with a read grant is used; its
                                                        // authority must match the provider declared for the
                                                        // app. Older versions use the file URI with
                                                        // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any
                                                        // existing flags rather than adding to them.
                                                        if (Build.VERSION.SDK_INT >= 24)
                                                        {
                                                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                            intent.setDataAndType(FileProvider.getUriForFile(
                                                                    SCHomeActivity.this,
                                                                    "com.cjj.sungocar.fileProvider", mFile),
                                                                    "application/vnd.android.package-archive");
                                                        }
                                                        else
                                                        {
                                                            intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        }
                                                        intent.setAction(Intent.ACTION_VIEW);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }).create().show();
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the archive parses, has signatures, declares this app's package name
     * and its signature array equals the installed one element by element. Any exception, such as
     * an unreadable file, returns false.
     */
    private boolean hasSameSignature(File apk)
    {
        try
        {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName))
                return false;
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /***
     * 判断是否包含有效地Activity
     */
    public boolean hasPreferredApplication(Context context, Intent intent){
        // With MATCH_DEFAULT_ONLY, resolveActivity returns the system chooser, whose package is
        // "android", when several apps match and none is the default. This method returns false in
        // that case and true when one specific app would open the intent.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !"android".equals(resolveInfo.activityInfo.packageName);
    }

    /**
     * Returns {versionName, versionCode} of this package. If lookup fails, the exception is logged
     * under the tag VersionInfo and the defaults "" and 0 are returned.
     */
    public Object[] getAppVersionName()
    {
        Object[] mInfo={"",0};
        try
        {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int code=packageInfo.versionCode;
            mInfo[0]=versionName;
            mInfo[1]=code;
        }
        catch (Exception e)
        {
            Log.e("VersionInfo", "Exception", e);
        }
        return mInfo;
    }
}
