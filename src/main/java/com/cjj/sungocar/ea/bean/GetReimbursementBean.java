/*
 * Describes one reimbursement record: its number, creator, creation and occurrence times, total
 * amount, agree and confirm flags, image proof and remark. The set it was filed under is nested as
 * an UpdateReimbursementSetBean. The accessors are plain and do no checks or conversions.
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.math.BigDecimal;

public class GetReimbursementBean extends BaseBean {
    String Number;//订单编号
    private String CreatedBy;//创建人Id
    private String CreatedOn;//创建时间
    BigDecimal TotalAmount;//总金额

    /**
     * Boxed Booleans allow three states: true, false, or null when no value was set. Callers that
     * unbox them must handle null.
     */
    Boolean IsAgree;//是否同意
    Boolean IsPermission;//是否确认
    /**
     * All image proofs are held in one String rather than in a list.
     */
    String Images;//图片凭证
    String ReimbursementOn;//发生时间
    String Remark;//备注

    UpdateReimbursementSetBean Detail;//模型详情

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    /**
     * The getter names drop the Is prefix of their fields, so IsPermission is read by
     * getPermission and IsAgree by getAgree.
     */
    public Boolean getPermission() {
        return IsPermission;
    }

    public void setPermission(Boolean permission) {
        IsPermission = permission;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getReimbursementOn() {
        return ReimbursementOn;
    }

    public void setReimbursementOn(String reimbursementOn) {
        ReimbursementOn = reimbursementOn;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public BigDecimal getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        TotalAmount = totalAmount;
    }

    public UpdateReimbursementSetBean getDetail() {
        return Detail;
    }

    public void setDetail(UpdateReimbursementSetBean detail) {
        Detail = detail;
    }

    public Boolean getAgree() {
        return IsAgree;
    }

    public void setAgree(Boolean agree) {
        IsAgree = agree;
    }
}
