package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCDistrictBean;
import com.cjj.sungocar.view.IBaseView;

/**
 * 选择区县界面: the city shown and its district list.
 */
public interface ISelectDistrictView extends IBaseView
{
    void UpdateList();

    /**
     * Marks the entry at nIndex as selected.
     */
    void UpdateSelect(int nIndex);

    void SetCity(String position);

    String GetCity();

    void SubmitDistrict(SCDistrictBean scdbBean);
}
