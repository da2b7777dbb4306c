/*
 * Holds summary totals over reimbursement records: the overall amount and count, amounts and
 * counts split by the confirm flag and by the agree flag, and totals for oil amount, oil quantity
 * and road toll. It does not extend BaseBean and only stores what it is given; nothing here
 * computes or checks the totals.
 */
package com.cjj.sungocar.ea.bean;

import java.math.BigDecimal;

public class ReimbursementStatBean {

    /**
     * BigDecimal keeps money exact and avoids the rounding a double would add when amounts are
     * summed or compared.
     */
    BigDecimal TotalAmount;//总金额
    /**
     * Counts are boxed, so a missing count is null rather than 0 and must be checked before
     * unboxing.
     */
    Integer TotalCount;//总记录条数
    /**
     * The 1 or 0 in these names selects the records whose flag is set or not set. Permission1 is
     * labelled confirmed, and Agree0 is labelled not agreed.
     */
    BigDecimal TotalIsPermission1Amount;//已确认总金额
    Integer TotalIsPermission1Count;//已确认总记录条数
    BigDecimal TotalIsAgree1Amount;
    BigDecimal TotalIsPermission0Amount;
    Integer TotalIsPermission0Count;
    BigDecimal TotalOilsAmount;
    /**
     * The quantity is a BigDecimal too, so fractional oil amounts are kept exactly.
     */
    BigDecimal TotalOilsQuantity;
    BigDecimal TotalRoadToll;
    BigDecimal TotalIsAgree0Amount;//不同意总金额
    Integer TotalIsAgree0Count;//不同意总记录条数

    public BigDecimal getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        TotalAmount = totalAmount;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer totalCount) {
        TotalCount = totalCount;
    }

    public BigDecimal getTotalIsPermission1Amount() {
        return TotalIsPermission1Amount;
    }

    public void setTotalIsPermission1Amount(BigDecimal totalIsPermission1Amount) {
        TotalIsPermission1Amount = totalIsPermission1Amount;
    }

    public Integer getTotalIsPermission1Count() {
        return TotalIsPermission1Count;
    }

    public void setTotalIsPermission1Count(Integer totalIsPermission1Count) {
        TotalIsPermission1Count = totalIsPermission1Count;
    }

    public BigDecimal getTotalIsPermission0Amount() {
        return TotalIsPermission0Amount;
    }

    public void setTotalIsPermission0Amount(BigDecimal totalIsPermission0Amount) {
        TotalIsPermission0Amount = totalIsPermission0Amount;
    }

    public Integer getTotalIsPermission0Count() {
        return TotalIsPermission0Count;
    }

    public void setTotalIsPermission0Count(Integer totalIsPermission0Count) {
        TotalIsPermission0Count = totalIsPermission0Count;
    }

    public BigDecimal getTotalIsAgree1Amount() {
        return TotalIsAgree1Amount;
    }

    public void setTotalIsAgree1Amount(BigDecimal totalIsAgree1Amount) {
        TotalIsAgree1Amount = totalIsAgree1Amount;
    }

    public BigDecimal getTotalIsAgree0Amount() {
        return TotalIsAgree0Amount;
    }

    public void setTotalIsAgree0Amount(BigDecimal totalIsAgree0Amount) {
        TotalIsAgree0Amount = totalIsAgree0Amount;
    }

    public Integer getTotalIsAgree0Count() {
        return TotalIsAgree0Count;
    }

    public void setTotalIsAgree0Count(Integer totalIsAgree0Count) {
        TotalIsAgree0Count = totalIsAgree0Count;
    }

    public BigDecimal getTotalOilsAmount() {
        return TotalOilsAmount;
    }

    public void setTotalOilsAmount(BigDecimal totalOilsAmount) {
        TotalOilsAmount = totalOilsAmount;
    }

    public BigDecimal getTotalOilsQuantity() {
        return TotalOilsQuantity;
    }

    public void setTotalOilsQuantity(BigDecimal totalOilsQuantity) {
        TotalOilsQuantity = totalOilsQuantity;
    }

    public BigDecimal getTotalRoadToll() {
        return TotalRoadToll;
    }

    public void setTotalRoadToll(BigDecimal totalRoadToll) {
        TotalRoadToll = totalRoadToll;
    }
}
