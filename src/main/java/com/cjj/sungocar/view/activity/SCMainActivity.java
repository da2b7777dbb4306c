/*
 * Main screen shell with a toolbar title and a user avatar that carries a notification badge. The
 * title follows sticky SCUpdateTitleEvent posts, and the badge is refreshed on SCUpdateCountEvent
 * by rereading a per-identity notify count from a config file in the public cache. EventBus
 * registration lasts from onStart to onStop. Resume takes the avatar from the intent or the
 * account cache and draws it round for the personal identity, or plain with a group placeholder
 * otherwise.
 */
package com.cjj.sungocar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCUpdateCountEvent;
import com.cjj.sungocar.data.event.SCUpdateTitleEvent;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SCMainActivity extends SCBaseActivity
{
    //控件
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    JKImageView jkivUser;


    //数据
    String tImageUrl;
    /**
     * Read from the "GoContactAction" extra, -1 when the extra is absent.
     */
    public int nContactAction=-1;
    /**
     * Created in InitData during onCreate, before onStart registers the count subscriber that uses
     * it.
     */
    private Badge badge;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_mainactivity);

        //载入数据
        tImageUrl=getIntent().getStringExtra("HeadImage");
        nContactAction=getIntent().getIntExtra("GoContactAction",-1);

        //控件初始化
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar) ;
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle) ;
        jkivUser = (JKImageView)findViewById(R.id.jkivUser) ;

        //控件事件初始化
        InitData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between start and stop; a sticky title event posted while stopped is
        // still delivered at the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTitleEvent scUpdateHeadImageEvent) {
        jktvTitle.setText(scUpdateHeadImageEvent.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent scUpdateHeadImageEvent) {
        // Rereads the stored count instead of using the event. Any positive value under
        // "<identityID>_DY:Notify" sets -1, which QBadgeView draws as a plain dot without a
        // number, and zero or less sets 0, which hides the badge.
        JKConfig jkConfig = new JKConfig(JKFile.GetPublicCachePath() + "/Message/" + "MessageCount");
        int i= JKConvert.toInt( jkConfig.Get(SCAccountManager.GetInstance().GetIdentityID() +  "_DY:Notify"));
        badge.setBadgeNumber(i>0?-1:0);
    }

    void InitData(){

        //初始化导航栏
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                 // Replaces this screen with home rather than simply finishing.
                 ReplaceActivity(SCHomeActivity.class);
            }
        });

        jkivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                StartActivity(SCSelectIdentityActivity.class);
            }
        });

         badge = new QBadgeView(this).bindTarget(jkivUser);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setBadgeTextSize(10, true);
        badge.setGravityOffset(0,true);
        // Same lookup as the count event handler, so the badge is correct before any event
        // arrives.
        JKConfig jkConfig = new JKConfig(JKFile.GetPublicCachePath() + "/Message/" + "MessageCount");
        int i= JKConvert.toInt( jkConfig.Get(SCAccountManager.GetInstance().GetIdentityID() +  "_DY:Notify"));
        badge.setBadgeNumber(i>0?-1:0);


    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // The intent's HeadImage comes first; without it the cached account head image is used.
        tImageUrl=getIntent().getStringExtra("HeadImage");
        if(tImageUrl==null){
            tImageUrl = SCAccountManager.headimg;
        }

        // An identity ID equal to the user ID means the personal identity, drawn as a circle with
        // the user placeholder. Any other identity gets the group placeholder and a plain image,
        // both loaded from the thumbnail path.
        if(SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())){
            jkivUser.SetLoadingImage(R.drawable.btn_user_small);
            jkivUser.SetFailImage(R.drawable.btn_user_small);
            jkivUser.SetCircleImageHttp(SCAlgorithm.GetThumbPath(tImageUrl));
        }else{
            jkivUser.SetLoadingImage(R.drawable.btn_group);
            jkivUser.SetFailImage(R.drawable.btn_group);
            jkivUser.SetImageHttp(SCAlgorithm.GetThumbPath(tImageUrl));
        }

    }

}
