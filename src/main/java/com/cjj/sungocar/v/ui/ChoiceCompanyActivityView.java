/*
 * Activity view contract for choosing a company. It adds SetList overloads for SCGroupBean lists
 * and extends XActivityView as a raw type.
 */
package com.cjj.sungocar.v.ui;

import com.cjj.sungocar.data.bean.SCGroupBean;

import java.util.ArrayList;
import java.util.List;

public interface ChoiceCompanyActivityView extends XActivityView
{
    void SetList(ArrayList<SCGroupBean> scugList);

    void SetList(List<SCGroupBean> scugList);

}
