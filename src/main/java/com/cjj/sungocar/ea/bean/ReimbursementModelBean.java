/*
 * Describes a reimbursement model with an auto-increment id, a name and a list of child models.
 * Each child carries its own parent id, so the model and its children form a two-level tree.
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.util.List;

public class ReimbursementModelBean extends BaseBean {

    /**
     * Boxed, so it stays null until it is set.
     */
    Integer AutoId;//自增Id
    String ModelName;//模型名称
    List<ReimbursementModelChildrenBean> Childrens;

    public Integer getAutoId() {
        return AutoId;
    }

    public void setAutoId(Integer autoId) {
        AutoId = autoId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public List<ReimbursementModelChildrenBean> getChildrens() {
        return Childrens;
    }

    public void setChildrens(List<ReimbursementModelChildrenBean> childrens) {
        Childrens = childrens;
    }
}
