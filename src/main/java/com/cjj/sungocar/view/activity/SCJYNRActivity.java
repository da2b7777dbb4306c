/*
 * Edits the stored business-content text of the current user's IM info. InitData fetches the user,
 * fills the profile text views, and decodes the stored JSON into the input box and tag labels. The
 * pager holds one fragment chosen by the "typeText" extra, and each QiPeiEvent adds its content as
 * a tag. Save rebuilds a JingYingNeiRongBean from the input text and the tags, stores it as Gson
 * JSON in scimInfoBean, and sends UpdateUserInfo. On success it posts the bean on EventBus and
 * closes; an SCCountryBean event also closes the screen.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.FragmentAdapter;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.event.QiPeiEvent;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCUpdateIMUserInfoResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.LabelLayoutView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.fragment.DianShangFragment;
import com.cjj.sungocar.view.fragment.OtherSuoShuHangYeFragment;
import com.cjj.sungocar.view.fragment.QiPeiFragment;
import com.cjj.sungocar.view.fragment.WuLiuFragment;
import com.google.gson.Gson;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class SCJYNRActivity extends SCBaseActivity implements ViewPager.OnPageChangeListener,  LabelLayoutView.OnInputValueListener{
    EditText JingYingNeiRong;
    TextView Cellphone;
    TextView CountryName;
    TextView OutletName;
    JKImageView WeiXingErWeiMa;
    public LabelLayoutView labelLayoutView;
    TextView text;
    JKToolBar jktbToolBar;
    Button save;
    /**
     * The fetched IM info, edited in place and sent back whole on save. It stays null unless
     * InitData gets a successful response with business and IM info present.
     */
    SCIMInfoBean scimInfoBean;
    TextView NickName;
    /**
     * Tapping this closes the screen without saving.
     */
    TextView edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_jingyingneirong);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        save = (Button) findViewById(R.id.save);
        NickName = (TextView) findViewById(R.id.NickName);
        edit = (TextView) findViewById(R.id.edit);
        text = (TextView) findViewById(R.id.text);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        JingYingNeiRong = (EditText) findViewById(R.id.JingYingNeiRong);
        Cellphone = (TextView) findViewById(R.id.Cellphone);
        CountryName = (TextView) findViewById(R.id.CountryName);
        OutletName = (TextView) findViewById(R.id.OutletName);
        WeiXingErWeiMa = (JKImageView) findViewById(R.id.WeiXingErWeiMa);
        labelLayoutView=(LabelLayoutView)findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the typed text is limited: 16 chars are rejected before anything is built,
                // and tags are not counted.
                if (JingYingNeiRong.getText().toString().length() > 15) {
                    JKToast.Show("填写的经营内容不能超过15字！",Toast.LENGTH_SHORT);
                    return;
                }
                // Only saves when user info has loaded. Otherwise the screen closes without
                // saving.
                if (scimInfoBean != null) {
                    final JingYingNeiRongBean jingYingNeiRongBean = new JingYingNeiRongBean();
                    jingYingNeiRongBean.InputText = JingYingNeiRong.getText().toString();
                    // Tag texts are joined with 、 and keep a trailing one, so tags A and B give
                    // "A、B、". The split in InitData drops the trailing empty piece.
                    jingYingNeiRongBean.SelectText = "";
                    if (labelLayoutView.getTextViewList() != null)
                    for (TextView textView : labelLayoutView.getTextViewList()) {
                        if (textView != null) {
                            jingYingNeiRongBean.SelectText += textView.getText().toString() + "、";
                        }
                    }
                    // The whole bean becomes one JSON string field. scimInfoBean is changed here
                    // even if the request later fails.
                    scimInfoBean.setJingYingNeiRong(new Gson().toJson(jingYingNeiRongBean));
                    SCNetSend.UpdateUserInfo(scimInfoBean).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUpdateIMUserInfoResponse scUpdateIMUserInfoResponse) {
                                    if (scUpdateIMUserInfoResponse == null) {
                                        JKToast.Show("数据异常！", Toast.LENGTH_SHORT);
                                    } else if (scUpdateIMUserInfoResponse.getSucceed() != null && scUpdateIMUserInfoResponse.getSucceed()) {
                                        // Posted only on success, so subscribers get the new
                                        // content just before this screen closes.
                                        EventBus.getDefault().post(jingYingNeiRongBean);
                                        finish();
                                    } else {
                                        JKToast.Show("" + scUpdateIMUserInfoResponse.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    JKToast.Show("" + e, Toast.LENGTH_SHORT);
                                }
                            });
                } else {
                    finish();
                }
            }
        });



        // Field initializers below run at construction, so fragmentList already exists when
        // initTab adds to it.
        viewPager = (ViewPager)findViewById(R.id.vpNewsList);
        viewPager.setOnPageChangeListener(this);
        initTab();

        InitData();
    }



    private FragmentAdapter adapter = null;
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    private ViewPager viewPager;
    /**
     * Overwritten by initTab with the intent extra, which may be null.
     */
    String typeText = "汽配汽修";

    private void initTab() {
        // With no extra, the method returns before the label is set and the pager never gets an
        // adapter.
        typeText=getIntent().getStringExtra("typeText");
        if (typeText==null)return;
        // Any typeText outside the four cases keeps this QiPeiFragment.
        SCBaseFragment fragment = new QiPeiFragment();
       text.setText("所属行业："+typeText);
        switch (typeText){
            case "汽配汽修":
                fragment = new QiPeiFragment();
                break;
            case "物流":
                fragment = new WuLiuFragment();
                break;
            case "电商":
                fragment = new DianShangFragment();
                break;
            case "其他":
                fragment = new OtherSuoShuHangYeFragment();
                break;
        }
        // Exactly one fragment is added, so the pager has a single page.
        fragmentList.add(fragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    /**
     * Any SCCountryBean on the bus closes this screen, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean countryBean) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setTab(int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each event appends one tag; the same text can be added more than once, as nothing checks for
     * duplicates here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QiPeiEvent qiPeiEvent) {
        if (qiPeiEvent!=null){
            if (labelLayoutView!=null){
                labelLayoutView.addTagView(qiPeiEvent.getContent());
            }
        }
    }
    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SCNetSend.GetUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse scGetUserByIdResponse) {
                        if (scGetUserByIdResponse.getSucceed()) {//保存数据
                            // All three levels must be present; otherwise nothing is filled and
                            // scimInfoBean stays null, so save just closes.
                            if (scGetUserByIdResponse.getResult() != null && scGetUserByIdResponse.getResult().getBusiness() != null && scGetUserByIdResponse.getResult().getBusiness().getIMInfo() != null) {
                                scimInfoBean = scGetUserByIdResponse.getResult().getBusiness().getIMInfo();
                                String last=scGetUserByIdResponse.getResult().getBusiness().getIMInfo().getJingYingNeiRong();
                                // The stored value is the JSON written by save. A parse error is
                                // swallowed, which leaves the input and tags empty while the
                                // fields below still fill.
                                if (last!=null){
                                    try {
                                        JingYingNeiRongBean jingYingNeiRongBean = new Gson().fromJson(last, JingYingNeiRongBean.class);
                                        if (jingYingNeiRongBean != null) {
                                            JingYingNeiRong.setText(jingYingNeiRongBean.InputText);
                                            if (jingYingNeiRongBean.SelectText != null) {
                                                // Empty pieces are skipped, so "A、B、" gives tags A
                                                // and B, and "、、C" gives only C.
                                                String[] strings = jingYingNeiRongBean.SelectText.split("、");
                                                if (strings == null || strings.length <= 0) {
                                                } else {
                                                    for (String string : strings) {
                                                        if (string != null && string.length() > 0) {
                                                            if (labelLayoutView!=null)
                                                            labelLayoutView.addTagView(string);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }catch (Exception ignored){
                                    }
                                }
                                NickName.setText("名称：" + scGetUserByIdResponse.getResult().getBusiness().getIMInfo().getNickName());
                                // Country, PCD name and address are joined with no separator
                                // between them.
                                CountryName.setText("地址：" + scGetUserByIdResponse.getResult().getBusiness().getIMInfo().getCountryName() + scGetUserByIdResponse.getResult().getBusiness().getIMInfo().getPCDName() + scGetUserByIdResponse.getResult().getBusiness().getIMInfo().getAddress());
                                OutletName.setText("所属市场：" + scGetUserByIdResponse.getResult().getBusiness().getIMInfo().getOutletName());
                                Cellphone.setText("电话：" + scGetUserByIdResponse.getResult().getCellphone() + "         个人商号：" + scGetUserByIdResponse.getResult().getNumberString());
                                String wxpath = scGetUserByIdResponse.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa();
                                WeiXingErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(wxpath));
                            }
                        } else {
                            JKToast.Show(scGetUserByIdResponse.getMessage(),  Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {//获取失败
                        // HTTP errors and unknown hosts both show a network error. A cancellation
                        // shows nothing, and any other error shows a data error.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",  Toast.LENGTH_LONG);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常",  Toast.LENGTH_LONG);
                        }else if (e instanceof CancellationException) {//什么都不用干
                        } else {
                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    @Override
    public void onInoutItem(String result) {

    }
}
