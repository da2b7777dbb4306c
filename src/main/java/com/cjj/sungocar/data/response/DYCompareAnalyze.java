package com.cjj.sungocar.data.response;

import com.cjj.sungocar.qpq.DYCompareData;

import java.util.ArrayList;

/**
 * 比价（Compare）的返回，字段是公开的：ListCompareItem 每一项是一个比价页面。
 */
public class DYCompareAnalyze {
    public boolean Succeed;
    public String Message;
    public ArrayList<DYCompareData> ListCompareItem;
}
