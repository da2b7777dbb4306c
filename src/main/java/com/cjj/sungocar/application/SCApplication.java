package com.cjj.sungocar.application;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.cjj.sungocar.view.holder.SCLoadMoreFooter;
import com.cjj.sungocar.view.holder.SCRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 应用入口: 设置下拉刷新的默认头部和尾部, 初始化地图SDK; 保存桌面角标的未读数
 */
public class SCApplication extends Application {

    /**
     * 桌面角标显示的未读消息数
     */
    public static int unReadCount = 0;

    static {
        //所有刷新控件(JKRefresh)默认使用本应用的头部和尾部
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new SCRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new SCLoadMoreFooter(context);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //百度地图SDK须在使用地图的页面之前初始化
        SDKInitializer.initialize(this);
    }
}
