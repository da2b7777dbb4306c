/*
 * Lets a user view, replace or clear the two code images stored in a group's enterprise info, then
 * save them back to the server. On creation the activity fetches the group named by the "Id"
 * intent extra, keeps the group and its enterprise info in fields, and shows both stored images.
 * Each image slot has its own delete, photo and camera buttons. Picking an image compresses it,
 * uploads it, and records the server's saved file name in that slot's text field. The submit
 * button copies both text fields into the enterprise info and sends the whole group back, so these
 * fields are the state shared between loading, editing and saving.
 */
package com.cjj.sungocar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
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

public class CompanyAlipayCodeActivity extends SCBaseActivity {
    /**
     * Enterprise info taken from the loaded group. It is set only when the group has one, and it
     * is the object that submit changes and resends.
     */
    SCIMInfoBean scimInfoBean;

    JKToolBar jktbToolBar;
    TextView sub;
    TextView delete1, delete2;
    TextView camera1, camera2;
    TextView photo1, photo2;
    TextView NOString1,NOString2;

    JKImageView ZFBErWeiMa;
    JKImageView ZFBShouKuanMa;

    /**
     * Current file reference for the first slot, which uses the ZFBErWeiMa view and the delete1,
     * photo1 and camera1 buttons. It holds the stored path after loading or the saved file name
     * after an upload; null means cleared, and submit sends that null.
     */
    String ZFBErWeiMaText;
    /**
     * Current file reference for the second slot, which uses the ZFBShouKuanMa view and the
     * delete2, photo2 and camera2 buttons, with the same null meaning as the first slot.
     */
    String ZFBShouKuanMaText;

    /**
     * Group fetched in onCreate. It stays null until that request succeeds, and while it is null
     * submit only closes the screen.
     */
    SCGroupBean scGroupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_alipaycode);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sub = (TextView)findViewById(R.id.sub);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the group has not loaded, or it has no enterprise info, there is nothing to
                // edit, so submit closes the screen without sending anything.
                if(scGroupBean==null||scGroupBean.getEnterpriseInfo()==null) {
                    finish();
                    return;
                } else {
                    if(scimInfoBean==null) {
                        finish();
                        return;
                    } else {
                        // Both slots are written even if unchanged, so a slot cleared with its
                        // delete button is saved as null.
                        scimInfoBean.setZFBShouKuanMa(ZFBShouKuanMaText);
                        scimInfoBean.setZFBErWeiMa(ZFBErWeiMaText);

                        scGroupBean.setEnterpriseInfo(scimInfoBean);
                        // Sends the whole group, not just the two codes. The request runs on an IO
                        // thread and the result comes back on the main thread, so toasts and
                        // finish run on the UI thread.
                        SCNetSend.EditPrivateGroup(scGroupBean).subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCBaseResponse scBaseResponse) {
                                if (scBaseResponse == null) {
                                    JKToast.Show("数据异常！", 0);
                                } else {
                                    // A null Succeed flag counts as failure. The empty-string
                                    // prefix turns a null message into the text "null" instead of
                                    // passing null to the toast.
                                    if (scBaseResponse.getSucceed() == null || scBaseResponse.getSucceed() == false) {
                                        JKToast.Show("" + scBaseResponse.getMessage(), 0);
                                    } else {
                                        // Posts the response on the default EventBus before
                                        // closing, so subscribers elsewhere can react to the save.
                                        EventBus.getDefault().post(scBaseResponse);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure of the save request shows the exception's string
                                // form, and the screen stays open.
                                JKToast.Show("" + e,0);
                            }
                        });

                    }
                }
            }
        });

        camera1 = (TextView)findViewById(R.id.camera1);
        camera2 = (TextView)findViewById(R.id.camera2);
        photo1 = (TextView)findViewById(R.id.photo1);
        photo2 = (TextView)findViewById(R.id.photo2);

        delete1 = (TextView)findViewById(R.id.delete1);
        delete2 = (TextView)findViewById(R.id.delete2);

        NOString1 = (TextView)findViewById(R.id.NOString1);
        NOString2 = (TextView)findViewById(R.id.NOString2);

        ZFBErWeiMa = (JKImageView)findViewById(R.id.ZFBErWeiMa);
        ZFBShouKuanMa = (JKImageView)findViewById(R.id.ZFBShouKuanMa);

        // Tapping an image opens it full-screen in SCImageActivity. Nothing happens while that
        // slot's text is null.
        ZFBShouKuanMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZFBShouKuanMaText == null) {
                    return;
                } else {
                    Intent intent = new Intent();
                    // A value starting with "/" is passed as ImagePath unchanged. Any other value,
                    // such as a saved file name from an upload, is first expanded with
                    // GetFullPath.
                    if (ZFBShouKuanMaText.startsWith("/")) {
                        intent.putExtra("ImagePath", ZFBShouKuanMaText);
                    } else {
                        intent.putExtra("ImagePath", SCAlgorithm.GetFullPath(ZFBShouKuanMaText));
                    }
                    StartActivity(SCImageActivity.class, intent);
                }
            }
        });
        ZFBErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZFBErWeiMaText == null) {
                    return;
                } else {
                    Intent intent = new Intent();
                    if (ZFBErWeiMaText.startsWith("/")) {
                        intent.putExtra("ImagePath", ZFBErWeiMaText);
                    } else {
                        intent.putExtra("ImagePath", SCAlgorithm.GetFullPath(ZFBErWeiMaText));
                    }
                    StartActivity(SCImageActivity.class, intent);
                }
            }
        });

        // Clearing only resets the local text and image. The server keeps the old value until
        // submit sends the null.
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZFBErWeiMaText=null;
                ZFBErWeiMa.setImageDrawable(null);
            }
        });
        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZFBShouKuanMaText=null;
                ZFBShouKuanMa.setImageDrawable(null);
            }
        });
        photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks with mode 0, where the camera buttons pass 1. A null path skips the upload
                // and leaves the slot as it was.
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String PicturePath) {
                        if(PicturePath!=null) {
                            // Uploads the copy returned by ZipPicture, not the picture that was
                            // picked.
                            String OutPath= SCAlgorithm.ZipPicture(PicturePath);
                            // Blocks the screen during the upload. Both onSuccess and onError call
                            // UnlockScreen first, so the lock is released on every outcome.
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(OutPath, null).subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scBaseResponse) {
                                    UnlockScreen();
                                    // A null response releases the lock and stops without a
                                    // message, leaving the slot unchanged.
                                    if (scBaseResponse == null) {
                                        return;
                                    }
                                    if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                        if (scBaseResponse.getSavedFileName() != null) {
                                            // Stores the saved name as returned. If it does not
                                            // start with "/", a later preview tap expands it with
                                            // GetFullPath, while the preview here is loaded from
                                            // the server's temporary files folder.
                                            ZFBErWeiMaText = scBaseResponse.getSavedFileName();
                                            ZFBErWeiMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scBaseResponse.getSavedFileName());
                                        }
                                    } else {
                                        // A failed upload keeps the slot's previous value and
                                        // shows the server's message.
                                        JKToast.Show(scBaseResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    // HTTP errors and unresolved hosts get the same network
                                    // message, a cancellation shows nothing, and every other error
                                    // gets the generic data message.
                                    if (e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof CancellationException) {

                                    } else {
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same upload flow as photo1, but the result fills the second slot.
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String PicturePath) {
                        if(PicturePath!=null) {
                            String OutPath= SCAlgorithm.ZipPicture(PicturePath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(OutPath, null).subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scBaseResponse) {
                                    UnlockScreen();
                                    if (scBaseResponse == null) {
                                        return;
                                    }
                                    if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                        if (scBaseResponse.getSavedFileName() != null) {
                                            // Only the target fields differ from photo1: the saved
                                            // name and preview go to the second slot.
                                            ZFBShouKuanMaText = scBaseResponse.getSavedFileName();
                                            ZFBShouKuanMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scBaseResponse.getSavedFileName());
                                        }
                                    } else {
                                        JKToast.Show(scBaseResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    if (e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof CancellationException) {

                                    } else {
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same upload flow as photo1 with picker mode 1, filling the first slot.
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String PicturePath) {
                        if(PicturePath!=null) {
                            String OutPath= SCAlgorithm.ZipPicture(PicturePath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(OutPath, null).subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scBaseResponse) {
                                    UnlockScreen();
                                    if (scBaseResponse == null) {
                                        return;
                                    }
                                    if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                        if (scBaseResponse.getSavedFileName() != null) {
                                            ZFBErWeiMaText = scBaseResponse.getSavedFileName();
                                            ZFBErWeiMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scBaseResponse.getSavedFileName());
                                        }
                                    } else {
                                        JKToast.Show(scBaseResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    if (e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof CancellationException) {

                                    } else {
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same upload flow with picker mode 1, filling the second slot.
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String PicturePath) {
                        if(PicturePath!=null) {
                            String OutPath= SCAlgorithm.ZipPicture(PicturePath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(OutPath, null).subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scBaseResponse) {
                                    UnlockScreen();
                                    if (scBaseResponse == null) {
                                        return;
                                    }
                                    if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                        if (scBaseResponse.getSavedFileName() != null) {
                                            ZFBShouKuanMaText = scBaseResponse.getSavedFileName();
                                            ZFBShouKuanMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scBaseResponse.getSavedFileName());
                                        }
                                    } else {
                                        JKToast.Show(scBaseResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    if (e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof CancellationException) {

                                    } else {
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        // Loads the group whose id is the "Id" intent extra. Until this succeeds, the image taps
        // and submit see null fields.
        SCNetSend.GetTargetGroupInfo(getIntent().getStringExtra("Id")).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scBaseResponse) {
                // A missing result is ignored, so the screen stays empty and submit will only
                // close it.
                if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                    if(scBaseResponse.getResult()==null) {

                    } else {
                        scGroupBean=scBaseResponse.getResult();

                        // Without enterprise info neither slot is filled, scimInfoBean stays null
                        // and the captions keep their layout text.
                        if(scBaseResponse.getResult().getEnterpriseInfo()!=null) {
                            scimInfoBean=scBaseResponse.getResult().getEnterpriseInfo();
                            ZFBErWeiMaText=scBaseResponse.getResult().getEnterpriseInfo().getZFBErWeiMa();
                            ZFBShouKuanMaText=scBaseResponse.getResult().getEnterpriseInfo().getZFBShouKuanMa();

                            // Both captions embed the group's NumberString.
                            NOString1.setText("公司商号"+scBaseResponse.getResult().getNumberString()+"的微信二维码");
                            NOString2.setText("公司商号"+scBaseResponse.getResult().getNumberString()+"的微信收款码");

                            String ZFBErWeiMa=scBaseResponse.getResult().getEnterpriseInfo().getZFBErWeiMa();
                            String ZFBShouKuanMa=scBaseResponse.getResult().getEnterpriseInfo().getZFBShouKuanMa();

                            // Loaded values are always expanded with GetFullPath here, whatever
                            // their form. The outer class name is needed because the local strings
                            // above shadow the image view fields.
                            CompanyAlipayCodeActivity.this.ZFBErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(ZFBErWeiMa));
                            CompanyAlipayCodeActivity.this.ZFBShouKuanMa.SetImageAsync(SCAlgorithm.GetFullPath(ZFBShouKuanMa));
                        }
                    }
                } else {
                    JKToast.Show(scBaseResponse.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the upload handlers, this handler classifies the error's cause rather
                // than the error itself, with the same three outcomes. A null cause matches no
                // type, so it falls through to the generic data message.
                Throwable throwable= e.getCause();
                if (throwable instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (throwable instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (throwable instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }
}
