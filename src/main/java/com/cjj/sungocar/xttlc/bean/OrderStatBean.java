/*
 * Carries order totals in nullable fields with getters and setters; the sums are stored as
 * received and are never computed from orders here.
 */
package com.cjj.sungocar.xttlc.bean;

public class OrderStatBean extends BaseBean {
    /**
     * Money totals are Double and count totals are Integer; each reads null until set, so callers
     * must check for null before unboxing or adding.
     */
    Double SumFee;
    Double SumGoodPrice;
    Double SumGoodPriceFee;
    Double SumMemberPayFee;
    /**
     * SumGoodsQuantity and SumMemberPayQuantity are independent counts; nothing here keeps the
     * second at or below the first.
     */
    Integer SumGoodsQuantity;
    Integer SumMemberPayQuantity;

    public Double getSumFee() {
        return SumFee;
    }

    public void setSumFee(Double sumFee) {
        SumFee = sumFee;
    }

    public Double getSumGoodPrice() {
        return SumGoodPrice;
    }

    public void setSumGoodPrice(Double sumGoodPrice) {
        SumGoodPrice = sumGoodPrice;
    }

    public Double getSumGoodPriceFee() {
        return SumGoodPriceFee;
    }

    public void setSumGoodPriceFee(Double sumGoodPriceFee) {
        SumGoodPriceFee = sumGoodPriceFee;
    }

    public Double getSumMemberPayFee() {
        return SumMemberPayFee;
    }

    public void setSumMemberPayFee(Double sumMemberPayFee) {
        SumMemberPayFee = sumMemberPayFee;
    }

    public Integer getSumGoodsQuantity() {
        return SumGoodsQuantity;
    }

    public void setSumGoodsQuantity(Integer sumGoodsQuantity) {
        SumGoodsQuantity = sumGoodsQuantity;
    }

    public Integer getSumMemberPayQuantity() {
        return SumMemberPayQuantity;
    }

    public void setSumMemberPayQuantity(Integer sumMemberPayQuantity) {
        SumMemberPayQuantity = sumMemberPayQuantity;
    }
}
