/*
 * Lets the user view and replace two stored images, ZFBErWeiMa and ZFBShouKuanMa, on their own IM
 * info record. onCreate binds the views and wires every button, then asks the server for the
 * current user; a successful reply fills scimInfoBean, the two name fields and the two previews.
 * Each pick, capture or delete changes only the two name fields and the previews. Nothing reaches
 * the server until sub copies both names into scimInfoBean and sends an update. On success it
 * broadcasts the update response through EventBus and closes.
 */
package com.cjj.sungocar.view.activity;

import android.annotation.SuppressLint;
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

public class AlipayCodeActivity extends SCBaseActivity
{
    /**
     * Toolbar whose navigation button closes the screen without saving anything.
     */
    JKToolBar jktbToolBar;
    /**
     * Submit button: it saves both image names if the user record has loaded, and otherwise just
     * closes.
     */
    TextView sub;

    TextView camera1;
    TextView camera2;
    TextView photo1;
    TextView photo2;
    TextView delete1;
    TextView delete2;
    JKImageView ZFBErWeiMa;
    JKImageView ZFBShouKuanMa;
    TextView NOString1;
    TextView NOString2;

    /**
     * Stored name or path of the first image, taken from the server record or from a finished
     * upload. Null means no image, and whatever this holds when sub is tapped is what gets saved.
     */
    String ZFBErWeiMaText;
    /**
     * Same role as ZFBErWeiMaText, but for the second image.
     */
    String ZFBShouKuanMaText;

    /**
     * Set only by a successful GetUserInfo reply that has a non-null IM info. The same object is
     * modified and sent by sub, and while it stays null sub saves nothing.
     */
    SCIMInfoBean scimInfoBean;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alipaycode);

        jktbToolBar = findViewById(R.id.jktbToolBar);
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

        sub = findViewById(R.id.sub);
        sub.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both current names are written into the loaded bean, so a cleared image is saved
                // as null and an unchanged one keeps its loaded name.
                if (scimInfoBean != null) {
                    scimInfoBean.setZFBErWeiMa(ZFBErWeiMaText);
                    scimInfoBean.setZFBShouKuanMa(ZFBShouKuanMaText);

                    // The request runs on the io scheduler and its result is handled on the main
                    // thread, because the callbacks show toasts and call finish.
                    SCNetSend.UpdateUserInfo(scimInfoBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCUpdateIMUserInfoResponse scUpdateUserInfoResponse) {
                            if(scUpdateUserInfoResponse == null) {
                                JKToast.Show("数据异常！", 0);
                                return;
                            }
                            // getSucceed() returns a Boolean, so the null check comes before
                            // unboxing; a null flag counts as failure and shows the message.
                            if(scUpdateUserInfoResponse.getSucceed() != null && scUpdateUserInfoResponse.getSucceed()) {
                                // The update response is posted on the default EventBus before the
                                // activity closes, so that other subscribers can react to the
                                // saved record.
                                EventBus.getDefault().post(scUpdateUserInfoResponse);
                                finish();
                            }
                            else {
                                // Concatenating with "" turns a null message into the text "null"
                                // instead of throwing.
                                JKToast.Show("" + scUpdateUserInfoResponse.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the throwable's own string form; unlike the upload handlers,
                            // no error type is singled out here.
                            JKToast.Show("" + e, 0);
                        }
                    });
                }
                else {
                    finish();
                }
            }
        });

        camera1 = findViewById(R.id.camera1);
        camera2 = findViewById(R.id.camera2);
        photo1 = findViewById(R.id.photo1);
        photo2 = findViewById(R.id.photo2);
        delete1 = findViewById(R.id.delete1);
        delete2 = findViewById(R.id.delete2);
        NOString1 = findViewById(R.id.NOString1);
        NOString2 = findViewById(R.id.NOString2);
        ZFBErWeiMa = findViewById(R.id.ZFBErWeiMa);
        ZFBShouKuanMa = findViewById(R.id.ZFBShouKuanMa);
        ZFBShouKuanMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored name there is nothing to open, so the tap is ignored.
                if(ZFBShouKuanMaText == null) return;

                Intent intent = new Intent();
                String ImagePath = ZFBShouKuanMaText;
                // A value that already starts with "/" is passed on as a full path. Any other
                // value, such as a bare saved file name, is first resolved with
                // SCAlgorithm.GetFullPath.
                if(ImagePath.startsWith("/") == false) {
                    ImagePath = SCAlgorithm.GetFullPath(ZFBShouKuanMaText);
                }
                intent.putExtra("ImagePath", ImagePath);
                StartActivity(SCImageActivity.class, intent);
            }
        });

        // Same viewer flow as the second image, but reading ZFBErWeiMaText.
        ZFBErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ZFBErWeiMaText == null) return;

                Intent intent = new Intent();
                String ImagePath = ZFBErWeiMaText;
                if(ImagePath.startsWith("/") == false) {
                    ImagePath = SCAlgorithm.GetFullPath(ZFBErWeiMaText);
                }
                intent.putExtra("ImagePath", ImagePath);
                StartActivity(SCImageActivity.class, intent);
            }
        });
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is local only: the server keeps the old image until sub sends the bean
                // with this field now null.
                ZFBErWeiMaText = null;
                ZFBErWeiMa.setImageDrawable(null);
            }
        });
        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZFBShouKuanMaText = null;
                ZFBShouKuanMa.setImageDrawable(null);
            }
        });

        photo1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The photo buttons pass 0 to ChoicePicture and the camera buttons pass 1; the
                // rest of the flow is the same in all four handlers. A null PicturePath is skipped
                // with no lock and no upload.
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String PicturePath) {
                        if (PicturePath != null) {
                            // The path returned by ZipPicture is uploaded, not the path the user
                            // picked.
                            String NewPath = SCAlgorithm.ZipPicture(PicturePath);
                            // The screen is locked before the request starts. Every branch of both
                            // callbacks below calls UnlockScreen first, so every outcome releases
                            // the lock.
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(NewPath, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
                                    UnlockScreen();

                                    // A null response returns quietly after unlocking, leaving the
                                    // field and the preview unchanged.
                                    if(scUploadFileResponse == null) {
                                        return;
                                    }

                                    if(scUploadFileResponse.getSucceed() != null && scUploadFileResponse.getSucceed()) {
                                        // Only a non-null saved name replaces the field, so a
                                        // successful upload with no name changes nothing.
                                        if(scUploadFileResponse.getSavedFileName() != null) {
                                            ZFBErWeiMaText = scUploadFileResponse.getSavedFileName();
                                            // The preview is built from a fixed temporary-files
                                            // URL prefix plus the saved name. Images loaded from
                                            // the record go through GetFullPath instead.
                                            ZFBErWeiMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scUploadFileResponse.getSavedFileName());
                                        }
                                    } else {
                                        JKToast.Show(scUploadFileResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();

                                    // HTTP errors and unknown-host failures share the network
                                    // message. A CancellationException is dropped silently, and
                                    // any other error shows the generic data message.
                                    if(e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                        return;
                                    }
                                    if(e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                        return;
                                    }
                                    if(e instanceof CancellationException) {
                                        return;
                                    }
                                    JKToast.Show("数据异常", 1);
                                }
                            });
                        }
                    }
                });
            }
        });

        // Same upload flow as photo1, but the result goes to ZFBShouKuanMaText and its preview.
        photo2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String PicturePath) {
                        if (PicturePath != null) {
                            String NewPath = SCAlgorithm.ZipPicture(PicturePath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(NewPath, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
                                    UnlockScreen();

                                    if(scUploadFileResponse == null) {
                                        return;
                                    }

                                    if(scUploadFileResponse.getSucceed() != null && scUploadFileResponse.getSucceed()) {
                                        if(scUploadFileResponse.getSavedFileName() != null) {
                                            ZFBShouKuanMaText = scUploadFileResponse.getSavedFileName();
                                            ZFBShouKuanMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scUploadFileResponse.getSavedFileName());
                                        }
                                    } else {
                                        JKToast.Show(scUploadFileResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();

                                    if(e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                        return;
                                    }
                                    if(e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                        return;
                                    }
                                    if(e instanceof CancellationException) {
                                        return;
                                    }
                                    JKToast.Show("数据异常", 1);
                                }
                            });
                        }
                    }
                });
            }
        });
        // Same upload flow as photo1, passing 1 to ChoicePicture; the result goes to the first
        // image.
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    // Here the lint suppression sits on FinishChoice, where the subscribe call is
                    // made, rather than on onClick.
                    @SuppressLint("CheckResult")
                    @Override
                    public void FinishChoice(String PicturePath) {
                        if (PicturePath != null) {
                            String NewPath = SCAlgorithm.ZipPicture(PicturePath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(NewPath, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
                                    UnlockScreen();

                                    if(scUploadFileResponse == null) {
                                        return;
                                    }

                                    if(scUploadFileResponse.getSucceed() != null && scUploadFileResponse.getSucceed()) {
                                        if(scUploadFileResponse.getSavedFileName() != null) {
                                            ZFBErWeiMaText = scUploadFileResponse.getSavedFileName();
                                            ZFBErWeiMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scUploadFileResponse.getSavedFileName());
                                        }
                                    } else {
                                        JKToast.Show(scUploadFileResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();

                                    if(e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                        return;
                                    }
                                    if(e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                        return;
                                    }
                                    if(e instanceof CancellationException) {
                                        return;
                                    }
                                    JKToast.Show("数据异常", 1);
                                }
                            });
                        }
                    }
                });
            }
        });
        // Camera counterpart of photo2: it passes 1 and writes the second image.
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void FinishChoice(String PicturePath) {
                        if (PicturePath != null) {
                            String NewPath = SCAlgorithm.ZipPicture(PicturePath);
                            LockScreen("上传中...");
                            // This flow matches the other three uploads exactly, so any change to
                            // upload handling has to be repeated in all four places.
                            SCNetSend.UploadFile(NewPath, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
                                    UnlockScreen();

                                    if(scUploadFileResponse == null) {
                                        return;
                                    }

                                    if(scUploadFileResponse.getSucceed() != null && scUploadFileResponse.getSucceed()) {
                                        if(scUploadFileResponse.getSavedFileName() != null) {
                                            ZFBShouKuanMaText = scUploadFileResponse.getSavedFileName();
                                            ZFBShouKuanMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scUploadFileResponse.getSavedFileName());
                                        }
                                    } else {
                                        JKToast.Show(scUploadFileResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();

                                    if(e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                        return;
                                    }
                                    if(e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                        return;
                                    }
                                    if(e instanceof CancellationException) {
                                        return;
                                    }
                                    JKToast.Show("数据异常", 1);
                                }
                            });
                        }
                    }
                });
            }
        });

        // The user record is requested only after every listener is attached. Until it succeeds,
        // scimInfoBean is null, so taps on sub close the screen without saving. A successful reply
        // also overwrites both name fields.
        SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetUserByIdResponse scGetUserResponse) {
                // Boolean.TRUE.equals treats a null succeed flag as failure without unboxing.
                if(Boolean.TRUE.equals(scGetUserResponse.getSucceed())) {
                    // If the result, the business or the IM info is missing, the method returns
                    // with no toast. scimInfoBean then stays null, and the screen can only be
                    // closed.
                    if(scGetUserResponse.getResult() == null
                    || scGetUserResponse.getResult().getBusiness() == null
                    ||  scGetUserResponse.getResult().getBusiness().getIMInfo() == null) return;
                    // A reference to the reply's own bean is kept, and sub later modifies and
                    // sends that same object.
                    scimInfoBean = scGetUserResponse.getResult().getBusiness().getIMInfo();
                    ZFBErWeiMaText = scGetUserResponse.getResult().getBusiness().getIMInfo().getZFBErWeiMa();
                    ZFBShouKuanMaText = scGetUserResponse.getResult().getBusiness().getIMInfo().getZFBShouKuanMa();
                    // Both captions embed the result's number string, so the user can see which
                    // record the images belong to.
                    NOString1.setText("个人商号" + scGetUserResponse.getResult().getNumberString() + "的支付宝二维码");
                    NOString2.setText("个人商号" + scGetUserResponse.getResult().getNumberString() + "的支付宝收款码");
                    // These locals shadow the view fields of the same names, which is why the next
                    // two lines reach the views through AlipayCodeActivity.this.
                    String ZFBErWeiMa = scGetUserResponse.getResult().getBusiness().getIMInfo().getZFBErWeiMa();
                    String ZFBShouKuanMa = scGetUserResponse.getResult().getBusiness().getIMInfo().getZFBShouKuanMa();

                    // Loaded names always go through GetFullPath here, whereas the tap handlers
                    // skip it for values starting with "/".
                    AlipayCodeActivity.this.ZFBErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(ZFBErWeiMa));
                    AlipayCodeActivity.this.ZFBShouKuanMa.SetImageAsync(SCAlgorithm.GetFullPath(ZFBShouKuanMa));
                } else {
                    // A failed reply shows the server message and leaves every field null.
                    JKToast.Show(scGetUserResponse.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error handling here matches the upload handlers, except that there is no
                // screen lock to release.
                if(e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                    return;
                }
                if(e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                    return;
                }
                if(e instanceof CancellationException) {
                    return;
                }
                JKToast.Show("数据异常", 1);
            }
        });
    }
}
