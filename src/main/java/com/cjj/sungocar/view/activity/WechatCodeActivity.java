/*
 * Shows two images held by the signed-in user's IM info, WeiXingErWeiMa and WeiXingShouKuanMa,
 * lets the user replace or clear each one, and saves both back to the server. onCreate wires the
 * views, then requests the user info; that reply fills scimInfoBean, the two text fields and both
 * images. Each replace button picks or captures a picture, compresses it, uploads it and stores
 * the returned saved file name in the matching text field. The submit button copies both text
 * fields into scimInfoBean and sends an update. A successful update is posted on the default
 * EventBus before the screen closes.
 */
package com.cjj.sungocar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCUpdateIMUserInfoResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Screen state lives in the two text fields and scimInfoBean; the views only mirror it, so any
 * change that should reach the server must update the fields.
 */
public class WechatCodeActivity extends SCBaseActivity {
    JKToolBar jktbToolBar ;
    TextView  sub         ;
    TextView  camera1     ;
    TextView  camera2     ;
    TextView  photo1      ;
    TextView  photo2      ;
    TextView  delete1     ;
    TextView  delete2     ;
    /**
     * Caption labels for the two images, filled with the account's number string once user info
     * arrives.
     */
    TextView  NOString1   ;
    TextView  NOString2   ;

    JKImageView WeiXingErWeiMa             ;
    JKImageView WeiXingShouKuanMa          ;

    /**
     * Image references for the two slots: either the value loaded from the server or the saved
     * file name from the last upload; null means the slot is empty and is sent as null on submit.
     */
    String  WeiXingErWeiMaText          ;
    String  WeiXingShouKuanMaText       ;
    /**
     * Set only by a successful user info reply that has a full Result, Business and IMInfo chain;
     * while it is null the submit button closes the screen without sending anything.
     */
    SCIMInfoBean scimInfoBean                ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wechatcode);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // Back navigation closes the screen and drops any uploads or deletions not yet submitted.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }});

        sub = (TextView) findViewById(R.id.sub);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // scimInfoBean is null until user info has loaded, or for good if loading failed,
                // so in that case submit behaves like back.
                if (scimInfoBean!=null) {
                    // The current slot values overwrite the loaded ones on the same bean object,
                    // so a cleared slot sends null and an untouched slot sends what was loaded.
                    scimInfoBean.setWeiXingErWeiMa(WeiXingErWeiMaText);
                    scimInfoBean.setWeiXingShouKuanMa(WeiXingShouKuanMaText);
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, so the toasts, EventBus post and finish below all run on the UI
                    // thread.
                    SCNetSend.UpdateUserInfo(scimInfoBean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUpdateIMUserInfoResponse updateIMUserInfoResponse) {
                                    if ( updateIMUserInfoResponse == null ) {
                                        JKToast.Show("数据异常！", 0);
                                        return;
                                    }
                                    // The null test must come first: comparing a null Boolean with
                                    // false would unbox it and throw, so a missing Succeed flag is
                                    // treated as failure here.
                                    if (updateIMUserInfoResponse.getSucceed() == null || updateIMUserInfoResponse.getSucceed() == false) {
                                        // Prefixing with an empty string turns a null message into
                                        // the text "null" instead of passing null to the toast.
                                        JKToast.Show(""+updateIMUserInfoResponse.getMessage(), 0);
                                        return;
                                    }
                                    // Other screens can react to the saved info through the posted
                                    // response object; the screen closes only after this post, and
                                    // only on success.
                                    EventBus.getDefault().post(updateIMUserInfoResponse);
                                    WechatCodeActivity.this.finish() ;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Update failures show the throwable's own string form, unlike
                                    // the other handlers here, which map exception types to fixed
                                    // messages.
                                    JKToast.Show(""+e, 0);                              }
                            });
                }else{
                    WechatCodeActivity.this.finish() ;
                }
            }});
        camera1 = (TextView) findViewById(R.id.camera1);
        camera2 = (TextView) findViewById(R.id.camera2);
        photo1 = (TextView) findViewById(R.id.photo1);
        photo2 = (TextView) findViewById(R.id.photo2);
        delete1 = (TextView) findViewById(R.id.delete1);
        delete2 = (TextView) findViewById(R.id.delete2);
        NOString1 = (TextView) findViewById(R.id.NOString1);
        NOString2 = (TextView) findViewById(R.id.NOString2);
        WeiXingErWeiMa = (JKImageView) findViewById(R.id.WeiXingErWeiMa);
        WeiXingShouKuanMa = (JKImageView) findViewById(R.id.WeiXingShouKuanMa);

        // Opens the current ShouKuanMa image in SCImageActivity; does nothing while the slot is
        // empty.
        WeiXingShouKuanMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WeiXingShouKuanMaText != null) {
                    Intent intent = new Intent();
                    String ImagePath = WeiXingShouKuanMaText ;
                    // A value beginning with "/" is passed on unchanged, any other value, such as
                    // a bare saved name like "abc.jpg", is first expanded with
                    // SCAlgorithm.GetFullPath.
                    if (ImagePath.startsWith("/") == false) ImagePath = SCAlgorithm.GetFullPath(ImagePath) ;
                    intent.putExtra("ImagePath", ImagePath);
                    StartActivity(SCImageActivity.class,intent);
                }
            }
        });
        // Same viewer logic as above, for the ErWeiMa slot.
        WeiXingErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WeiXingErWeiMaText != null) {
                    Intent intent = new Intent();
                    String ImagePath = WeiXingErWeiMaText ;
                    if (ImagePath.startsWith("/") == false) ImagePath = SCAlgorithm.GetFullPath(ImagePath) ;
                    intent.putExtra("ImagePath", ImagePath);
                    StartActivity(SCImageActivity.class,intent);
                }
            }
        });
        // Clearing only resets local state and the preview; the server copy changes only when
        // submit sends the bean with this slot set to null.
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeiXingErWeiMaText = null ;
                WeiXingErWeiMa.setImageDrawable(null);
            }
        });
        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeiXingShouKuanMaText = null ;
                WeiXingShouKuanMa.setImageDrawable(null);
            }
        });
        // photo1 and camera1 both feed the ErWeiMa slot and differ only in the argument passed to
        // JKFile.ChoicePicture, 0 here and 1 for the camera buttons.
        photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String imagePath) {
                        // A null path from the chooser skips compression, locking and upload
                        // entirely.
                        if (imagePath != null) {
                            //压缩
                            final String compress = SCAlgorithm.ZipPicture(imagePath);
                            //上传图片
                            WechatCodeActivity.this.LockScreen("上传中...");

                            SCNetSend.UploadFile(compress,null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCUploadFileResponse uploadFileResponse) {
                                            WechatCodeActivity.this.UnlockScreen() ;

                                            // A null reply returns silently, leaving the slot as
                                            // it was.
                                            if ( uploadFileResponse == null ) return ;
                                            // As in the update handler, a null Succeed flag is
                                            // checked before comparing with false to avoid
                                            // unboxing null; the server's message is shown as
                                            // given.
                                            if ( uploadFileResponse.getSucceed() == null || uploadFileResponse.getSucceed() == false )
                                            {
                                                JKToast.Show(uploadFileResponse.getMessage(),1);
                                                return ;
                                            }

                                            // Only a reply carrying a saved file name replaces the
                                            // slot; otherwise the previous image and value stay.
                                            if ( uploadFileResponse.getSavedFileName() != null ) {
                                                WeiXingErWeiMaText = uploadFileResponse.getSavedFileName();
                                                // The stored value is the bare saved name, while the
                                                // preview is loaded from the temporary upload folder
                                                // by prefixing that name; later taps on the image
                                                // rebuild the path through GetFullPath instead.
                                                WeiXingErWeiMa.SetImageAsync("http://www.files.example:9000/Files/Temp/" + uploadFileResponse.getSavedFileName());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            WechatCodeActivity.this.UnlockScreen() ;
                                            // HTTP and unknown-host errors both show the network
                                            // message, a cancellation shows nothing, and every
                                            // other error shows the data message.
                                            if (e instanceof HttpException)                   JKToast.Show("网络异常", 1);
                                            else if (e instanceof UnknownHostException)                 JKToast.Show("网络异常", 1);
                                            else if (e instanceof CancellationException) ;
                                            else                                                        JKToast.Show("数据异常", 1);
                                        }});
                        }
                    }
                });
            }
        });
        // Same upload flow as photo1, but the result goes to the ShouKuanMa slot.
        photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String imagePath) {
                        if (imagePath != null) {
                            //压缩
                            final String compress = SCAlgorithm.ZipPicture(imagePath);
                            //上传图片
                            WechatCodeActivity.this.LockScreen("上传中...");

                            SCNetSend.UploadFile(compress,null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCUploadFileResponse uploadFileResponse) {
                                            WechatCodeActivity.this.UnlockScreen() ;

                                            if ( uploadFileResponse == null ) return ;
                                            if ( uploadFileResponse.getSucceed() == null || uploadFileResponse.getSucceed() == false )
                                            {
                                                JKToast.Show(uploadFileResponse.getMessage(),1);
                                                return ;
                                            }

                                            if ( uploadFileResponse.getSavedFileName() != null ) {
                                                WeiXingShouKuanMaText = uploadFileResponse.getSavedFileName();
                                                WeiXingShouKuanMa.SetImageAsync("http://www.files.example:9000/Files/Temp/" + uploadFileResponse.getSavedFileName());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            WechatCodeActivity.this.UnlockScreen() ;
                                            if (e instanceof HttpException)                   JKToast.Show("网络异常", 1);
                                            else if (e instanceof UnknownHostException)                 JKToast.Show("网络异常", 1);
                                            else if (e instanceof CancellationException) ;
                                            else                                                        JKToast.Show("数据异常", 1);
                                        }});
                        }
                    }
                });
            }
        });
        // Same upload flow as photo1, with argument 1 for JKFile.ChoicePicture; the result goes to
        // the ErWeiMa slot.
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String imagePath) {
                        if (imagePath != null) {
                            //压缩
                            final String compress = SCAlgorithm.ZipPicture(imagePath);
                            //上传图片
                            WechatCodeActivity.this.LockScreen("上传中...");

                            SCNetSend.UploadFile(compress,null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCUploadFileResponse uploadFileResponse) {
                                            WechatCodeActivity.this.UnlockScreen() ;

                                            if ( uploadFileResponse == null ) return ;
                                            if ( uploadFileResponse.getSucceed() == null || uploadFileResponse.getSucceed() == false )
                                            {
                                                JKToast.Show(uploadFileResponse.getMessage(),1);
                                                return ;
                                            }

                                            if ( uploadFileResponse.getSavedFileName() != null ) {
                                                // Uploading here replaces whatever this slot held,
                                                // including a value that was just cleared.
                                                WeiXingErWeiMaText = uploadFileResponse.getSavedFileName();
                                                WeiXingErWeiMa.SetImageAsync("http://www.files.example:9000/Files/Temp/" + uploadFileResponse.getSavedFileName());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            WechatCodeActivity.this.UnlockScreen() ;
                                            if (e instanceof HttpException)                   JKToast.Show("网络异常", 1);
                                            else if (e instanceof UnknownHostException)                 JKToast.Show("网络异常", 1);
                                            else if (e instanceof CancellationException) ;
                                            else                                                        JKToast.Show("数据异常", 1);
                                        }});
                        }
                    }
                });
            }
        });
        // Same upload flow as camera1, but the result goes to the ShouKuanMa slot.
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String imagePath) {
                        if (imagePath != null) {
                            //压缩
                            final String compress = SCAlgorithm.ZipPicture(imagePath);
                            //上传图片
                            WechatCodeActivity.this.LockScreen("上传中...");

                            SCNetSend.UploadFile(compress,null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCUploadFileResponse uploadFileResponse) {
                                            WechatCodeActivity.this.UnlockScreen() ;

                                            if ( uploadFileResponse == null ) return ;
                                            if ( uploadFileResponse.getSucceed() == null || uploadFileResponse.getSucceed() == false )
                                            {
                                                JKToast.Show(uploadFileResponse.getMessage(),1);
                                                return ;
                                            }

                                            if ( uploadFileResponse.getSavedFileName() != null ) {
                                                // Writes the ShouKuanMa slot, matching photo2.
                                                WeiXingShouKuanMaText = uploadFileResponse.getSavedFileName();
                                                WeiXingShouKuanMa.SetImageAsync("http://www.files.example:9000/Files/Temp/" + uploadFileResponse.getSavedFileName());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            WechatCodeActivity.this.UnlockScreen() ;
                                            if (e instanceof HttpException)                   JKToast.Show("网络异常", 1);
                                            else if (e instanceof UnknownHostException)                 JKToast.Show("网络异常", 1);
                                            else if (e instanceof CancellationException) ;
                                            else                                                        JKToast.Show("数据异常", 1);
                                        }});
                        }
                    }
                });
            }
        });

        // User info is requested only after every listener is attached. The reply can arrive after
        // an upload has already finished, and it then overwrites both slot values and images with
        // the server's copies.
        SCNetSend.GetUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse getUserByIdResponse) {
                        // A missing Succeed flag counts as failure and reaches the else branch.
                        if ( Boolean.TRUE.equals(getUserByIdResponse.getSucceed()))
                        {
                            // Each link of the Result, Business and IMInfo chain is checked; if
                            // any is null nothing is filled, scimInfoBean stays null, and submit
                            // will only close the screen.
                            if ( getUserByIdResponse.getResult() != null && getUserByIdResponse.getResult().getBusiness() != null && getUserByIdResponse.getResult().getBusiness().getIMInfo() != null ) {
                                // The bean kept here is the same object that submit later changes
                                // and sends, so fields not touched on this screen go back to the
                                // server as loaded.
                                scimInfoBean = getUserByIdResponse.getResult().getBusiness().getIMInfo() ;
                                WeiXingErWeiMaText = getUserByIdResponse.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa();
                                WeiXingShouKuanMaText = getUserByIdResponse.getResult().getBusiness().getIMInfo().getWeiXingShouKuanMa();
                                // The number string is joined into both captions as is; a null
                                // number appears as the text "null".
                                NOString1.setText("个人商号"+getUserByIdResponse.getResult().getNumberString()+"的微信二维码");
                                NOString2.setText("个人商号"+getUserByIdResponse.getResult().getNumberString()+"的微信收款码");
                                String WeiXingErWeiMa1 = getUserByIdResponse.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa() ;
                                String WeiXingShouKuanMa1 = getUserByIdResponse.getResult().getBusiness().getIMInfo().getWeiXingShouKuanMa() ;
                                // Loaded values always go through GetFullPath here, without the
                                // leading "/" check used by the tap handlers.
                                WeiXingErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(WeiXingErWeiMa1));
                                WeiXingShouKuanMa.SetImageAsync(SCAlgorithm.GetFullPath(WeiXingShouKuanMa1));
                            }
                        }else {
                            // Failure shows the server's message, and the screen stays open with
                            // empty slots and a null bean.
                            JKToast.Show(getUserByIdResponse.getMessage(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as the upload handlers: network message for HTTP and
                        // unknown-host errors, silence for cancellation, data message otherwise.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                            ;
                        } else {
                            JKToast.Show("数据异常", 1);
                        }

                    }
                });

    }
}
