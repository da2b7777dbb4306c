/*
 * Wraps a list of reimbursement summaries under Result. Each Reimbursement carries a number, date,
 * applicant, total amount, its line items, the id of its set, confirm and agree flags, and a local
 * isCheck flag. Each line item names a first and a second category with an amount. Both nested
 * types are inner classes, not static ones, so creating one needs an enclosing object, e.g.
 * bean.new Reimbursement().
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReimbursementBean {
    /**
     * This is null until setResult is called, and the getter returns this same list, so edits made
     * through it change the bean.
     */
    ArrayList<Reimbursement> Result;

    public ArrayList<Reimbursement> getResult() {
        return Result;
    }

    public void setResult(ArrayList<Reimbursement> result) {
        Result = result;
    }

    /**
     * It has the same simple name as the nested type in ReimbursementSetBean, so a file using both
     * must qualify one of them.
     */
    public class Reimbursement extends BaseBean {
        String Number;
        String ReimbursementOn;
        String ApplyUser;
        BigDecimal TotalAmount;
        List<ItemsBean> Items;
        String ReimbursementSetId;
        /**
         * These flags are boxed, so null stands for a flag that was not given, which is distinct
         * from false.
         */
        Boolean IsPermission;//	是否确认
        Boolean IsAgree;//	是否同意
        /**
         * A local check state that starts false and sits beside the record data; only setCheck
         * changes it.
         */
        boolean isCheck =false;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public Boolean getAgree() {
            return IsAgree;
        }

        public void setAgree(Boolean agree) {
            IsAgree = agree;
        }

        public Boolean getPermission() {
            return IsPermission;
        }

        public void setPermission(Boolean permission) {
            IsPermission = permission;
        }

        public String getReimbursementSetId() {
            return ReimbursementSetId;
        }

        public void setReimbursementSetId(String reimbursementSetId) {
            ReimbursementSetId = reimbursementSetId;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> items) {
            Items = items;
        }

        public String getReimbursementOn() {
            return ReimbursementOn;
        }

        public void setReimbursementOn(String reimbursementOn) {
            ReimbursementOn = reimbursementOn;
        }

        public String getApplyUser() {
            return ApplyUser;
        }

        public void setApplyUser(String applyUser) {
            ApplyUser = applyUser;
        }

        public BigDecimal getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            TotalAmount = totalAmount;
        }

        /**
         * This class is package-private, so code outside com.cjj.sungocar.ea.bean can reach items
         * through the public getItems list but cannot name this type.
         */
        class ItemsBean {
            String FirstCategoryName;//	一级名称
            String SecondCategoryName;
            BigDecimal Amount;

            public String getFirstCategoryName() {
                return FirstCategoryName;
            }

            public void setFirstCategoryName(String firstCategoryName) {
                FirstCategoryName = firstCategoryName;
            }

            public String getSecondCategoryName() {
                return SecondCategoryName;
            }

            public void setSecondCategoryName(String secondCategoryName) {
                SecondCategoryName = secondCategoryName;
            }

            public BigDecimal getAmount() {
                return Amount;
            }

            public void setAmount(BigDecimal amount) {
                Amount = amount;
            }
        }
    }
}
