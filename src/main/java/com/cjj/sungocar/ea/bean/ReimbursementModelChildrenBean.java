/*
 * Describes one child of a reimbursement model: its own auto-increment id, a parent id, a name,
 * and five item definitions, each kept as one String. It mirrors the category fields of
 * GetReimbursementSetBean and UpdateReimbursementSetBean, with ModelName in place of
 * FirstCategoryName and the two ids added.
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class ReimbursementModelChildrenBean extends BaseBean {

    /**
     * Both ids are boxed Integers, so either one may be null when it was never set.
     */
    Integer AutoId;//自增Id
    Integer ParentId;//父Id
    String ModelName;//名称
    /**
     * How options are separated inside these Strings is left to the code that builds and reads
     * them.
     */
    String SelectItems;//下拉选项
    String RadioItems;//单选选项
    String NumberInputItems;//数值输入项
    String StatItems;//统计项
    String TextInputItems;//文本输入项

    public String getNumberInputItems() {
        return NumberInputItems;
    }

    public void setNumberInputItems(String numberInputItems) {
        NumberInputItems = numberInputItems;
    }

    public Integer getAutoId() {
        return AutoId;
    }

    public void setAutoId(Integer autoId) {
        AutoId = autoId;
    }

    public Integer getParentId() {
        return ParentId;
    }

    public void setParentId(Integer parentId) {
        ParentId = parentId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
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
