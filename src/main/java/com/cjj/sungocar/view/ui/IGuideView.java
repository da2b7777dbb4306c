/*
 * Declares a paged shop list screen: refresh and load-more signals, SetList and UpdateList for the
 * rows, and GoLocation, which takes the picked SCShopBean.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCShopBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 导购界面: paged shop list; a shop opens its location.
 */
public interface IGuideView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean bHaveNext);

    void LoadMoreError(String info);

    void UpdateList();

    void SetList(ArrayList<SCShopBean> data);

    void GoLocation(SCShopBean scsbData);
}
