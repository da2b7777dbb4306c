/*
 * Describes a reimbursement category by its name and its item definitions. Each of the five kinds
 * is held as a single String: select, radio, numeric input, statistic and text input. Two extra
 * lowercase fields, isSelect and index, store a selection state and a position alongside the data.
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class GetReimbursementSetBean extends BaseBean {

    String FirstCategoryName;//名称
    String SelectItems;//下拉选项
    String RadioItems;//单选项
    String NumberInputItems;//数值输入项
    String StatItems;//统计项
    String TextInputItems;//文本输入项
    /**
     * Starts unselected, and only setSelect changes it.
     */
    boolean isSelect = false;
    /**
     * Defaults to 0 until setIndex is called, so an unset index cannot be told apart from the
     * first position.
     */
    int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFirstCategoryName() {
        return FirstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        FirstCategoryName = firstCategoryName;
    }

    public String getSelectItems() {
        return SelectItems;
    }

    public void setSelectItems(String selectItems) {
        SelectItems = selectItems;
    }

    public String getRadioItems() {
        return RadioItems;
    }

    public void setRadioItems(String radioItems) {
        RadioItems = radioItems;
    }

    public String getNumberInputItems() {
        return NumberInputItems;
    }

    public void setNumberInputItems(String numberInputItems) {
        NumberInputItems = numberInputItems;
    }

    public String getStatItems() {
        return StatItems;
    }

    public void setStatItems(String statItems) {
        StatItems = statItems;
    }

    public String getTextInputItems() {
        return TextInputItems;
    }

    public void setTextInputItems(String textInputItems) {
        TextInputItems = textInputItems;
    }
}
