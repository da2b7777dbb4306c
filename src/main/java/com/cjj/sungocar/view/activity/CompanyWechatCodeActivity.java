/*
 * Lets a user view, replace or clear two company images, a WeChat QR code and a WeChat payment
 * code, and save them back to a group record. onCreate wires the views and then loads the group
 * named by the "Id" intent extra; the load stores the group and its enterprise-info bean in fields
 * and fills the two image-name strings. Camera and album buttons compress a picture, upload it and
 * put the returned saved file name into the matching string, while clear buttons set that string
 * to null. The submit button copies both strings into the enterprise info and sends the whole
 * group to be edited, so it can only save after the load has filled both bean fields.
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

/**
 * 微信二维码、收款码（公司）
 */
public class CompanyWechatCodeActivity extends SCBaseActivity {
	JKToolBar jktbToolBar;// ToolBar
	TextView sub;// 确定
	TextView camera1,camera2;// 拍照
	TextView photo1,photo2;// 相册
	TextView delete1,delete2;// 清空
	TextView NOString1,NOString2;//公司商号

	JKImageView WeiXingErWeiMa,WeiXingShouKuanMa;

	/**
	 * Image names that submit writes back, kept apart from what the image views show; null means
	 * cleared or never set, and a value starting with "/" is treated as a local path.
	 */
	String WeiXingErWeiMaText,WeiXingShouKuanMaText;

	/**
	 * Both stay null until the group load succeeds with a result; scGroupBean can be set while
	 * scimInfoBean stays null when the group has no enterprise info.
	 */
	SCGroupBean scGroupBean;
	SCIMInfoBean scimInfoBean;

	/**
	 * Attaches every listener before starting the group load at the end, so a quick tap on submit
	 * before the load finishes finds null beans and just closes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_wechatcode);
		jktbToolBar =  findViewById(R.id.jktbToolBar);
		jktbToolBar.setTitle("");
		jktbToolBar.Attach(this);

		jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sub = findViewById(R.id.sub);
		sub.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Without a loaded group and enterprise info there is nothing to edit, so the
				// screen closes and no request is sent.
				if (scGroupBean == null||scGroupBean.getEnterpriseInfo()==null
						||scimInfoBean==null) {
					finish();
					return;
				}
				// Both strings are copied even when null, so a cleared image is sent as null and
				// only then removed from the record.
				scimInfoBean.setWeiXingShouKuanMa(WeiXingShouKuanMaText);
				scimInfoBean.setWeiXingErWeiMa(WeiXingErWeiMaText);
				scGroupBean.setEnterpriseInfo(scimInfoBean);
				// Sends the entire group object, not only the two images, to the edit request;
				// results are delivered on the main thread so the toasts and finish can touch the
				// UI.
				SCNetSend.EditPrivateGroup(scGroupBean).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(SCBaseResponse scEditGroupResponse) {
						if (scEditGroupResponse == null) {
							JKToast.Show("数据异常！", 0);
							return;
						}
						// A null Succeed flag is treated the same as false, and the server's
						// message is shown as a toast.
						if (scEditGroupResponse.getSucceed() == null || scEditGroupResponse.getSucceed() == false) {
							JKToast.Show(scEditGroupResponse.getMessage() + "", 0);
							return;
						}
						// The response is posted on the default EventBus before closing, so other
						// subscribed screens can react to the edit.
						EventBus.getDefault().post(scEditGroupResponse);
						finish();
					}

					@Override
					public void onError(Throwable e) {
						JKToast.Show(e + "", 0);
					}
				});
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


		WeiXingErWeiMa = findViewById(R.id.WeiXingErWeiMa);
		WeiXingShouKuanMa = findViewById(R.id.WeiXingShouKuanMa);

		WeiXingShouKuanMa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to preview when no name is set, which is the case after clearing or
				// before the load.
				if (WeiXingShouKuanMaText == null)
					return;
				Intent intent = new Intent();
				String s = WeiXingShouKuanMaText;
				// A name beginning with "/" is passed unchanged as a local path; anything else
				// goes through SCAlgorithm.GetFullPath, e.g. "/sdcard/a.jpg" stays as it is, while
				// "a.jpg" is expanded.
				if(!s.startsWith("/")){
					s = SCAlgorithm.GetFullPath(WeiXingShouKuanMaText);
				}
				intent.putExtra("ImagePath",s);
				StartActivity(SCImageActivity.class,intent);
			}
		});


		WeiXingErWeiMa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (WeiXingErWeiMaText == null)
					return;
				Intent intent = new Intent();
				String s = WeiXingErWeiMaText;
				if(!s.startsWith("/")){
					s = SCAlgorithm.GetFullPath(WeiXingErWeiMaText);
				}
				intent.putExtra("ImagePath",s);
				StartActivity(SCImageActivity.class,intent);
			}
		});


		delete1.setOnClickListener(new View.OnClickListener() {// 清空微信二维码！！！！！！！
			@Override
			public void onClick(View v) {
				// Clearing only resets the local string and the drawable; the stored record keeps
				// its old value until submit sends the null.
				WeiXingErWeiMaText = null;
				WeiXingErWeiMa.setImageDrawable(null);
			}
		});

		delete2.setOnClickListener(new View.OnClickListener() {// 清空微信收款码!!!!!!!
			@Override
			public void onClick(View v) {
				WeiXingShouKuanMaText = null;
				WeiXingShouKuanMa.setImageDrawable(null);
			}
		});

		photo1.setOnClickListener(new View.OnClickListener() {// 从相册获取微信二维码！！！！！！！
			@Override
			public void onClick(View v) {
				// The album buttons pass mode 0 to ChoicePicture and the camera buttons pass mode
				// 1; a null path means no picture was chosen and nothing happens.
				JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
					@Override
					public void FinishChoice(String Path) {
						if (Path != null) {
							// The picture is compressed first and the compressed file is uploaded;
							// the screen stays locked with a progress message until one of the two
							// callbacks unlocks it.
							String ZipPath = SCAlgorithm.ZipPicture(Path);
							LockScreen("上传中...");
							SCNetSend.UploadFile(ZipPath, null).subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new SingleObserver<SCUploadFileResponse>() {
								@Override
								public void onSubscribe(Disposable d) {

								}

								@Override
								public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
									// Unlocking comes first in both callbacks so the lock is
									// released whatever the response holds.
									UnlockScreen();
									if (scUploadFileResponse == null) {
										return;
									}
									// A failed upload shows the server's message and leaves the
									// previous name and image in place.
									if (scUploadFileResponse.getSucceed() == null || scUploadFileResponse.getSucceed() == false) {
										JKToast.Show(scUploadFileResponse.getMessage(), 1);
										return;
									}
									if (scUploadFileResponse.getSavedFileName()==null){
										return;
									}
									// Only the saved file name is kept for submit; the preview is
									// loaded from the file server's temporary folder by prepending
									// its base address to that name.
									WeiXingErWeiMaText = scUploadFileResponse.getSavedFileName();
									WeiXingErWeiMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scUploadFileResponse.getSavedFileName());
								}

								@Override
								public void onError(Throwable e) {
									UnlockScreen();
									// HttpException and UnknownHostException both give the
									// network-error toast, a CancellationException is passed over
									// silently, and any other error gives the data-error toast.
									if (e instanceof HttpException) {
										JKToast.Show("网络异常", 1);
									} else if (e instanceof UnknownHostException) {
										JKToast.Show("网络异常", 1);
									} else if (!(e instanceof CancellationException)) {
										JKToast.Show("数据异常", 1);
									}
								}
							});
						}
					}
				});
			}
		});

		// Same compress, upload and store flow as the album QR button, but the result goes into
		// the payment-code string and view.
		photo2.setOnClickListener(new View.OnClickListener() {// 从相册获取微信收款码!!!!!!!!
			@Override
			public void onClick(View v) {
				JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
					@Override
					public void FinishChoice(String Path) {
						if (Path != null) {
							String ZipPath = SCAlgorithm.ZipPicture(Path);
							LockScreen("上传中...");
							SCNetSend.UploadFile(ZipPath, null).subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new SingleObserver<SCUploadFileResponse>() {
								@Override
								public void onSubscribe(Disposable d) {

								}

								@Override
								public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
									UnlockScreen();
									if (scUploadFileResponse == null) {
										return;
									}
									if (scUploadFileResponse.getSucceed() == null || scUploadFileResponse.getSucceed() == false) {
										JKToast.Show(scUploadFileResponse.getMessage(), 1);
										return;
									}
									if (scUploadFileResponse.getSavedFileName()==null){
										return;
									}
									WeiXingShouKuanMaText = scUploadFileResponse.getSavedFileName();
									WeiXingShouKuanMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scUploadFileResponse.getSavedFileName());
								}

								@Override
								public void onError(Throwable e) {
									UnlockScreen();
									if (e instanceof HttpException) {
										JKToast.Show("网络异常", 1);
									} else if (e instanceof UnknownHostException) {
										JKToast.Show("网络异常", 1);
									} else if (!(e instanceof CancellationException)) {
										JKToast.Show("数据异常", 1);
									}
								}
							});
						}
					}
				});
			}
		});


		// Camera variant of the QR upload: mode 1 instead of 0, with the rest of the flow
		// unchanged.
		camera1.setOnClickListener(new View.OnClickListener() {// 调起相机获取微信二维码！！！！！！！
			@Override
			public void onClick(View v) {
				JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
					@Override
					public void FinishChoice(String Path) {
						if (Path != null) {
							String ZipPath = SCAlgorithm.ZipPicture(Path);
							LockScreen("上传中...");
							SCNetSend.UploadFile(ZipPath, null).subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new SingleObserver<SCUploadFileResponse>() {
								@Override
								public void onSubscribe(Disposable d) {

								}

								@Override
								public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
									UnlockScreen();
									if (scUploadFileResponse == null) {
										return;
									}
									if (scUploadFileResponse.getSucceed() == null || scUploadFileResponse.getSucceed() == false) {
										JKToast.Show(scUploadFileResponse.getMessage(), 1);
										return;
									}
									if (scUploadFileResponse.getSavedFileName()==null){
										return;
									}
									WeiXingErWeiMaText = scUploadFileResponse.getSavedFileName();
									WeiXingErWeiMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scUploadFileResponse.getSavedFileName());
								}

								@Override
								public void onError(Throwable e) {
									UnlockScreen();
									if (e instanceof HttpException) {
										JKToast.Show("网络异常", 1);
									} else if (e instanceof UnknownHostException) {
										JKToast.Show("网络异常", 1);
									} else if (!(e instanceof CancellationException)) {
										JKToast.Show("数据异常", 1);
									}
								}
							});
						}
					}
				});
			}
		});

		// Camera variant of the payment-code upload, storing into WeiXingShouKuanMaText.
		camera2.setOnClickListener(new View.OnClickListener() {// 调起相机获取微信收款码!!!!!!!!
			@Override
			public void onClick(View v) {
				JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
					@Override
					public void FinishChoice(String Path) {
						if (Path != null) {
							String ZipPath = SCAlgorithm.ZipPicture(Path);
							LockScreen("上传中...");
							SCNetSend.UploadFile(ZipPath, null).subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new SingleObserver<SCUploadFileResponse>() {
								@Override
								public void onSubscribe(Disposable d) {

								}

								@Override
								public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
									UnlockScreen();
									if (scUploadFileResponse == null) {
										return;
									}
									if (scUploadFileResponse.getSucceed() == null || scUploadFileResponse.getSucceed() == false) {
										JKToast.Show(scUploadFileResponse.getMessage(), 1);
										return;
									}
									if (scUploadFileResponse.getSavedFileName()==null){
										return;
									}
									WeiXingShouKuanMaText = scUploadFileResponse.getSavedFileName();
									WeiXingShouKuanMa.SetImageAsync("http://files.example:9000/Files/Temp/" + scUploadFileResponse.getSavedFileName());
								}

								@Override
								public void onError(Throwable e) {
									UnlockScreen();
									if (e instanceof HttpException) {
										JKToast.Show("网络异常", 1);
									} else if (e instanceof UnknownHostException) {
										JKToast.Show("网络异常", 1);
									} else if (!(e instanceof CancellationException)) {
										JKToast.Show("数据异常", 1);
									}
								}
							});
						}
					}
				});
			}
		});


		// The group id comes only from the "Id" intent extra supplied by the screen that started
		// this one.
		String Id = getIntent().getStringExtra("Id");
		SCNetSend.GetTargetGroupInfo(Id).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onSuccess(SCGetGroupByIdResponse scReadGroupByIdResponse) {
				// A failed read shows the server message and leaves all fields null, so a later
				// submit just closes.
				if (scReadGroupByIdResponse.getSucceed() == null || scReadGroupByIdResponse.getSucceed() == false) {
					JKToast.Show(scReadGroupByIdResponse.getMessage(), 1);
					return;
				}
				if (scReadGroupByIdResponse.getResult() == null)
					return;
				// The group is stored before the enterprise-info check, so a group without
				// enterprise info sets scGroupBean but leaves scimInfoBean null.
				scGroupBean = scReadGroupByIdResponse.getResult();
				if (scReadGroupByIdResponse.getResult().getEnterpriseInfo() == null)
					return;
				scimInfoBean = scReadGroupByIdResponse.getResult().getEnterpriseInfo();
				// Seeds the submit strings with the stored names, so submitting with no change
				// writes the same values back.
				WeiXingErWeiMaText = scReadGroupByIdResponse.getResult().getEnterpriseInfo().getWeiXingErWeiMa();
				WeiXingShouKuanMaText = scReadGroupByIdResponse.getResult().getEnterpriseInfo().getWeiXingShouKuanMa();
				// Labels embed the group's number string between a fixed prefix and suffix.
				NOString1.setText("公司商号"+scReadGroupByIdResponse.getResult().getNumberString()+"的微信二维码");
				NOString2.setText("公司商号"+scReadGroupByIdResponse.getResult().getNumberString()+"的微信收款码");

				String weiXingErWeiMa = scReadGroupByIdResponse.getResult().getEnterpriseInfo().getWeiXingErWeiMa();
				String weiXingShouKuanMa = scReadGroupByIdResponse.getResult().getEnterpriseInfo().getWeiXingShouKuanMa();
				// Stored names are shown through GetFullPath, while freshly uploaded names are
				// shown from the temporary folder address instead.
				WeiXingErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(weiXingErWeiMa));
				WeiXingShouKuanMa.SetImageAsync(SCAlgorithm.GetFullPath(weiXingShouKuanMa));
			}

			@Override
			public void onError(Throwable e) {
				// The error is matched on its cause rather than the error itself; when there is no
				// cause none of the instanceof checks match, so the data-error toast is shown.
				Throwable Cause = e.getCause();// 获取可能发生的异常
				if (Cause instanceof HttpException) {
					JKToast.Show("网络异常", 1);
				} else if (Cause instanceof UnknownHostException) {
					JKToast.Show("网络异常", 1);
				} else if (!(Cause instanceof CancellationException)) {
					JKToast.Show("数据异常", 1);
				}
			}
		});
	}
}
