/*
 * Shows the signed-in member's number and point score, and offers two ways to spread a share link.
 * InitData fills in the member number at once, then locks the screen while an asynchronous
 * GetMyScore request runs and unlocks it in the callback's onFinally. A null result shows a toast
 * and leaves the score text untouched. Both buttons build the same link from the server host, the
 * ShareScore path and the client id; one hands it to the system share chooser as plain text and
 * the other copies it to the clipboard.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.bean.GetMyScoreBean;
import com.cjj.sungocar.data.response.BaseNetResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.SCBaseFragment;
import com.google.common.base.Optional;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKToast;

import retrofit2.Call;

public class PointFragment  extends SCBaseFragment {
    TextView NumberString, Score;
    Button btnShareToWX, btnCopyLink;
    Call call;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate=inflater.inflate(R.layout.fragment_point,null);
        NumberString= (TextView) inflate.findViewById(R.id.NumberString);
        Score= (TextView) inflate.findViewById(R.id.Score);
        btnShareToWX= (Button) inflate.findViewById(R.id.btnShareToWX);
        btnCopyLink= (Button) inflate.findViewById(R.id.btnCopyLink);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    private void InitData()
    {
        // The member number comes from the account manager and needs no request, so it shows while
        // the score is still loading.
        NumberString.setText(SCAccountManager.GetInstance().getMemberNo());

        LockScreen("加载中");
        // enqueue runs the request off the calling thread and reports back through the
        // BaseCallBack hooks below.
        call = SCNetSend.GetMyScore();
        call.enqueue(new BaseCallBack<BaseNetResponse<GetMyScoreBean>>()
        {

            @Override
            public void setData(BaseNetResponse<GetMyScoreBean> baseNetResponse) {
                // An empty result returns early and leaves the Score view as the layout defines
                // it.
                if(baseNetResponse.getResult()==null)//没有数据
                {
                    JKToast.Show("没有数据！", 0);
                    return;
                }

                // Concatenating with "" turns the score into a String, whatever its numeric type,
                // before it is set as text.
                Score.setText(baseNetResponse.getResult().getScore()+"");
            }

            @Override
            public void onFinally() {
                super.onFinally();

                // UnlockScreen sits here and not in setData, so the early return on a null result
                // cannot leave the lock taken by LockScreen in place.
                UnlockScreen();
            }
        });


        btnShareToWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The copy button builds this same link string again, so any change to the text or
                // path must be made in both places.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "分享赚积分，免费兑商号 " + SCNetSend.GetHost()+"Score/ShareScore?ClientId="+SCAccountManager.getClientId());
                shareIntent.setType("text/plain");
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, "请选择"));

            }
        });

        btnCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String concatenation never yields null, so fromNullable(...).or("") always
                // passes the link itself to Copy.
                JKSystem.Copy(Optional.fromNullable("分享赚积分，免费兑商号 " + SCNetSend.GetHost()+"Score/ShareScore?ClientId="+SCAccountManager.getClientId()).or(""));

                JKToast.Show("已经复制到剪切板", 1);
            }
        });
    }
}
