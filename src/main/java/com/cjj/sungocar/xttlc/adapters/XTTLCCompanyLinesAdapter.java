/*
 * Adds no behaviour of its own: the constructor passes the list straight to XTTLCLinesAdapter,
 * which holds every other part of the class.
 */
package com.cjj.sungocar.xttlc.adapters;

import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;

import java.util.ArrayList;

/**
 * 公司线路列表(XTTLCSearchCompanyLineActivity): 与XTTLCLinesAdapter相同的线路行, setFriend(false)时只显示线路名;
 * 点选一行把该线路发到EventBus并关闭页面
 */
public class XTTLCCompanyLinesAdapter extends XTTLCLinesAdapter {

    public XTTLCCompanyLinesAdapter(ArrayList<ListLineOutLetBean> plus) {
        super(plus);
    }
}
