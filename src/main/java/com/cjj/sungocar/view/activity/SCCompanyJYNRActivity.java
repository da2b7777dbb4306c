/*
 * Lets the user edit a company's business-content entry. onCreate wires the views, initTab puts
 * one industry fragment into the pager, and InitData loads the group named by the intent's "Id"
 * extra and fills the labels, the text box and the tag layout. The loaded scGroupBean and
 * scimInfoBean are kept in fields and reused by the save button, which writes the text and tags
 * back as one JSON string and sends the whole group. Tags can also arrive as QiPeiEvent posts, and
 * either a SCCountryBean post or a successful save closes the screen. The EventBus registration
 * lasts from onCreate to onDestroy.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.FragmentAdapter;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.event.QiPeiEvent;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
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

public class SCCompanyJYNRActivity extends SCBaseActivity implements ViewPager.OnPageChangeListener,LabelLayoutView.OnInputValueListener {
    JKToolBar jktbToolBar;
    Button save;
    TextView NickName;
    TextView CountryName;
    TextView OutletName;
    TextView Cellphone;
    EditText JingYingNeiRong;
    TextView edit;
    JKImageView WeiXingErWeiMa;
    TextView text;
    /**
     * Holds the selected tags, which come from the stored SelectText at load time and from
     * QiPeiEvent posts; save reads them back from here.
     */
    public LabelLayoutView labelLayoutView;
    /**
     * Set only when the load returns enterprise info. Save reuses this same object and changes
     * only its JingYingNeiRong before sending it back inside scGroupBean.
     */
    SCIMInfoBean scimInfoBean;
    /**
     * Set when the load succeeds with a result. If loading fails it stays null, and save then just
     * closes the screen.
     */
    SCGroupBean scGroupBean;
    private FragmentAdapter adapter = null;
    /**
     * initTab puts exactly one fragment here, or none when the intent has no typeText extra.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * initTab replaces this default with the intent extra, which may be null.
     */
    String typeText="汽配汽修";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist, so the subscriber methods below must cope with a view
        // that is still null. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_company_jingyingneirong);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        save=(Button)findViewById(R.id.save);
        NickName=(TextView)findViewById(R.id.NickName);
        edit=(TextView)findViewById(R.id.edit);
        text=(TextView)findViewById(R.id.text);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        JingYingNeiRong=(EditText)findViewById(R.id.JingYingNeiRong);
        Cellphone=(TextView)findViewById(R.id.Cellphone);
        CountryName=(TextView)findViewById(R.id.CountryName);
        OutletName=(TextView)findViewById(R.id.OutletName);
        WeiXingErWeiMa=(JKImageView) findViewById(R.id.WeiXingErWeiMa);
        labelLayoutView=(LabelLayoutView) findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text box is counted, in UTF-16 chars; the tag text is not counted. A
                // 16-char entry shows the toast, and nothing is sent or closed.
                if (JingYingNeiRong.getText().toString().length()>15){
                    JKToast.Show("填写的经营内容不能超过15字！",0);
                }else{
                // Saving needs the loaded group and its enterprise info;
                // otherwise the screen just closes and nothing is sent.
                if(scGroupBean!=null&&scGroupBean.getEnterpriseInfo()!=null&&scimInfoBean!=null){
                    final JingYingNeiRongBean jingYingNeiRongBean = new JingYingNeiRongBean();
                    jingYingNeiRongBean.InputText = JingYingNeiRong.getText().toString();
                    jingYingNeiRongBean.SelectText = "";
                    // Each tag's text is followed by the separator, so tags A and B give "A、B、".
                    // InitData's split drops the trailing empty piece when it reads this back.
                    if (labelLayoutView.getTextViewList() != null) for (TextView txt : labelLayoutView.getTextViewList()) {
                        if (txt != null) {
                            jingYingNeiRongBean.SelectText += txt.getText() + "、";
                        }
                    }
                    // The text and tags travel as one JSON string inside the enterprise info. That
                    // object is put back on the group before the whole group is sent.
                    scimInfoBean.setJingYingNeiRong(new Gson().toJson(jingYingNeiRongBean));
                    scGroupBean.setEnterpriseInfo(scimInfoBean);
                    // The request runs on the io scheduler and the result is delivered on the main
                    // thread, where the toasts and finish are called.
                    SCNetSend.EditPrivateGroup(scGroupBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse value) {
                            if (value == null) {
                                JKToast.Show("数据异常！", 0);
                            } else if (value.getSucceed() != null && value.getSucceed() == true) {
                                // Posts the saved bean to other subscribers before this screen
                                // closes.
                                EventBus.getDefault().post(jingYingNeiRongBean);
                                finish();
                            } else {
                                JKToast.Show(value.getMessage() + "", 0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the throwable's toString, whereas InitData maps error causes
                            // to fixed messages.
                            JKToast.Show(e + "", 0);
                        }
                    });
                }else{
                    finish();
                }}
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vpNewsList);
        viewPager.setOnPageChangeListener(this);
        // initTab runs before InitData because the pager setup depends only on the intent, not on
        // the loaded group.
        initTab();
        InitData();
    }
    private void initTab(){
        // A missing extra leaves typeText null. The early return then leaves the pager without an
        // adapter and the industry label unset.
        typeText=getIntent().getStringExtra("typeText");
        if(typeText==null){
            return;
        }
        // Created before the switch so that an unrecognised label still shows this fragment. The
        // switch replaces it only for the four known labels.
        SCBaseFragment  fr= new QiPeiFragment();
        text.setText("所属行业："+typeText);
        switch (typeText){
            case "汽配汽修":
                fr= new QiPeiFragment();
                break;
            case "物流":
                fr= new WuLiuFragment();
                break;
            case "电商":
                fr= new DianShangFragment();
                break;
            case "其他":
                fr= new OtherSuoShuHangYeFragment();
                break;
        }
        fragmentList.add(fr);

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);//设置ViewPager的适配器

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean scProvinceBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QiPeiEvent scProvinceBean) {
        // Adds the event's content as one more tag. The null check covers events that arrive
        // before setContentView has run.
        if (scProvinceBean != null && labelLayoutView != null) {
            labelLayoutView.addTagView(scProvinceBean.getContent());
        }
    }
    void InitData(){
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads the group named by the intent's "Id" extra. On success it fills the fields that
        // the save button depends on.
        SCNetSend.GetTargetGroupInfo(getIntent().getStringExtra("Id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse value) {
                        if (value.getSucceed()) {
                            if (value.getResult() != null) {
                                scGroupBean = value.getResult();
                                if (value.getResult().getEnterpriseInfo() != null) {
                                    scimInfoBean=value.getResult().getEnterpriseInfo();
                                    // This is the JSON written by save. Parse errors are caught
                                    // and ignored, so a malformed string only leaves the text box
                                    // and the tags empty.
                                    String jynr = value.getResult().getEnterpriseInfo().getJingYingNeiRong();
                                    if (jynr != null) {
                                        try {
                                            JingYingNeiRongBean jingYingNeiRongBean = new Gson().fromJson(jynr, JingYingNeiRongBean.class);
                                            if (jingYingNeiRongBean != null) {
                                                JingYingNeiRong.setText(jingYingNeiRongBean.InputText);

                                                if (jingYingNeiRongBean.SelectText != null) {
                                                    // Splitting "A、B、" gives A and B, because
                                                    // String.split drops trailing empty strings. The
                                                    // length check still skips empty middle pieces, such
                                                    // as the one in "A、、B".
                                                    String[] jingYingNeiRongSelecArry = jingYingNeiRongBean.SelectText.split("、");
                                                    if (jingYingNeiRongSelecArry != null && jingYingNeiRongSelecArry.length > 0) {
                                                        for (String is : jingYingNeiRongSelecArry) {
                                                            if (is != null && is.length() > 0) {
                                                                if (labelLayoutView != null) {
                                                                    labelLayoutView.addTagView(is);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                        }

                                        Cellphone.setText("电话：" + value.getResult().getEnterpriseInfo().getCompanyLinkManCellphone() + "    公司商号：" + value.getResult().getNumberString());
                                    }
                                    NickName.setText("名称："+value.getResult().getGroupName());
                                    // The three address parts are joined without any separator,
                                    // and a null part appears as "null".
                                    CountryName.setText("地址：" + value.getResult().getEnterpriseInfo().getCountryName()+value.getResult().getEnterpriseInfo().getPCDName() + value.getResult().getEnterpriseInfo().getAddress());

                                    OutletName.setText("所属市场：" + value.getResult().getEnterpriseInfo().getOutletName());

                                    String wx = value.getResult().getEnterpriseInfo().getWeiXingErWeiMa();
                                    // The stored image value is turned into a full path before the
                                    // image is loaded asynchronously.
                                    WeiXingErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(wx));
                                }

                            }
                        } else {
                            JKToast.Show(value.getMessage(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the cause is tested, not e itself. A throwable with no cause falls
                        // through to the last branch and shows the data-error toast.
                        Throwable throwable = e.getCause();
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
    @Override
    public void onInoutItem(String str) {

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

    private void setTab(int position){

    }
}
