package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCCityBean;
import com.cjj.sungocar.view.IBaseView;

/**
 * 选择城市界面: the province shown and its city list.
 */
public interface ISelectCityView extends IBaseView
{
    void UpdateList();

    /**
     * Marks the entry at nIndex as selected.
     */
    void UpdateSelect(int nIndex);

    void SetProvince(String position);

    String GetProvince();

    void SelectCity(SCCityBean scpbBean);
}
