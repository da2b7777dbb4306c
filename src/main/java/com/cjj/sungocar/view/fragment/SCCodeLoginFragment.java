/*
 * Logs in with a phone number and an SMS code in two server calls. RequestCode sends the phone and
 * keeps the RndCode from the reply in tRndCode, which is also saved and restored across
 * recreation. Login then sends the phone, that RndCode and the typed code. On success,
 * LoginSuccess stores the user locally, records the session in SCAccountManager, starts the
 * RongCloud connection and replaces this page with the identity choice page. Both calls lock the
 * screen while they run and share ShowError for failures.
 */
package com.cjj.sungocar.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.data.response.SCLoginResponse;
import com.cjj.sungocar.data.response.SCRequestCodeResponse;
import com.cjj.sungocar.db.UserDatabase;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.db.entity.User;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCSelectIdentityActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.rongcloudim.RongCloudIM;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * 验证码登陆: 先获取登录验证码(RndCode), 再用手机号+短信验证码登录
 */
public class SCCodeLoginFragment extends SCBaseFragment {
    JKEditText jketPhone, jketCode;
    JKTextView jktvCountDown, jktvLogin;

    //获取验证码返回的随机码, 登录时带回
    private String tRndCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RndCode is restored from the key "RndCode" written by onSaveInstanceState, so a
        // recreated page can still log in with the code it already requested.
        if (savedInstanceState != null) {
            tRndCode = savedInstanceState.getString("RndCode", "");
        }
        View view = inflater.inflate(R.layout.sungocar_codeloginfragment, null);

        jketPhone = (JKEditText) view.findViewById(R.id.jketPhone);
        jketCode = (JKEditText) view.findViewById(R.id.jketCode);
        jktvCountDown = (JKTextView) view.findViewById(R.id.jktvCountDown);
        jktvLogin = (JKTextView) view.findViewById(R.id.jktvLogin);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView.
        outState.putString("RndCode", tRndCode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    /**
     * All three streams use throttleFirst(500 ms): after one event, any repeat within half a
     * second is dropped, so a double tap sends only one request.
     */
    void InitData() {
        // 获取验证码
        RxView.clicks(jktvCountDown)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        RequestCode();
                    }
                });

        // 监听Code软件盘回车事件
        RxView.keys(jketCode, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                // Only the key-up of Enter passes, so one press of Enter gives one event rather
                // than a down event and an up event.
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The keyboard is closed before logging in from Enter; the button path
                        // does not close it.
                        JKSystem.CloseKeyboard();
                        Login();
                    }
                });

        // 登录
        RxView.clicks(jktvLogin)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Login();
                    }
                });
    }

    void RequestCode() {
        // Only an empty phone is rejected here; the format is not checked.
        if (jketPhone.GetRealText().length() == 0) {
            JKToast.Show("手机号不能为空", 1);
            return;
        }

        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where the toasts and the unlock take place.
        LockScreen("正在获取...");
        SCNetSend.GetLoginAuthorizationCode(jketPhone.GetRealText())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCRequestCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCRequestCodeResponse response) {
                        if (response.getSucceed()) {
                            JKToast.Show("发送成功！", 0);
                            // The RndCode is stored only on success, so a failed request keeps any
                            // earlier value.
                            tRndCode = response.getRndCode();
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                        UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UnlockScreen();
                        ShowError(e);
                    }
                });
    }

    void Login() {
        // The phone is kept in a final local so that the callback passes the number that was sent
        // to LoginSuccess, even if the field is edited meanwhile.
        final String tPhone = jketPhone.GetRealText();
        if (tPhone.length() == 0) {
            JKToast.Show("手机号不能为空", 1);
            return;
        }
        if (jketCode.GetRealText().length() == 0) {
            JKToast.Show("验证码不能为空", 1);
            return;
        }

        LockScreen("正在登录...");
        // Sends the phone, the RndCode from RequestCode and the typed code together.
        SCNetSend.CodeLogin(tPhone, tRndCode, jketCode.GetRealText())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCLoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCLoginResponse response) {
                        UnlockScreen();
                        if (response.getSucceed() == true) {
                            LoginSuccess(tPhone, response);
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UnlockScreen();
                        ShowError(e);
                    }
                });
    }

    /**
     * 登录成功: 缓存用户、记录账户、连接融云, 进入身份选择
     */
    void LoginSuccess(String tPhone, SCLoginResponse response) {
        // name and portrait start empty so that the calls below still get strings when the user
        // data is missing.
        String name = "";
        String portrait = "";
        SCUserBean user = response.getUAUser();
        if (user != null) {
            // The IM nickname and avatar are preferred; when no nickname is found, the display
            // name is used.
            if (user.getBusiness() != null && user.getBusiness().getIMInfo() != null) {
                name = user.getBusiness().getIMInfo().getNickName();
                portrait = user.getBusiness().getIMInfo().getHeadImgUrl();
            }

            if (name == null || name.length() == 0) name = user.getDisplayName();
            String mobile = "";
            if (user.getMember() != null) {
                mobile = user.getMember().getCellphone();
            }
            // The account manager's profile is updated only when the reply carries a user.
            SCAccountManager.GetInstance().UpdateUserInfo(user.getNumberString(),
                    name,
                    mobile,
                    user.getBusiness());

            // Client id, token and user id are encoded with the value from getZXX before they are
            // stored; the phone is stored as it is.
            String zxx = SCBaseActivity.getZXX();
            User entiy = new User();
            entiy.setClientID(DesUtils.encode(response.getClientId(), zxx));
            entiy.setTokenID(DesUtils.encode(response.getObjResult(), zxx));
            entiy.setUsername(tPhone);
            entiy.setUserId(DesUtils.encode(response.getUserID(), zxx));

            ImgData imgData = new ImgData();
            // The image record is keyed by the user id as it came in, while its name and URL are
            // encoded.
            imgData.setId(response.getUserID());
            imgData.setName(DesUtils.encode(name, zxx));
            imgData.setUrl(DesUtils.encode(portrait, zxx));

            // Both inserts run here on the calling thread, inside the main-thread callback.
            UserDatabase.getInstance(getActivity()).getUserDao().insert(entiy);
            ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
        }

        // 验证码登录没有密码
        SCAccountManager.GetInstance().Login(tPhone,
                "",
                response.getClientId(),
                response.getUserID(),
                response.getObjResult(),
                name);

        //登陆融云
        String token = response.getObjResult();
        // Connect reports back later; the result goes to SCHomeActivity.isSuccess and a failure is
        // shown as a toast.
        if (token != null) {
            RongCloudIM.GetInstance().Connect(token, new BaseIMListener() {
                @Override
                public void Receive(boolean isSuccess, String errorInfo) {
                    SCHomeActivity.isSuccess = isSuccess;
                    if (isSuccess == false) {
                        JKToast.Show(errorInfo, 1);
                    }
                }
            });
        }

        // The page is replaced right away, without waiting for the RongCloud result.
        ReplaceActivity(SCSelectIdentityActivity.class);
    }

    /**
     * HTTP errors and unknown-host errors share the network message, a CancellationException shows
     * nothing, and any other error shows the data error message.
     */
    void ShowError(Throwable e) {
        if (e instanceof HttpException) {
            JKToast.Show("网络异常", 1);
        } else if (e instanceof UnknownHostException) {
            JKToast.Show("网络异常", 1);
        } else if (!(e instanceof CancellationException)) {
            JKToast.Show("数据异常", 1);
        }
    }
}
