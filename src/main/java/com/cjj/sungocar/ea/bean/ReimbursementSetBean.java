/*
 * Wraps under Result a list of reimbursement sets, each carrying only its first category name on
 * top of BaseBean. The inner class can only be created through an enclosing ReimbursementSetBean
 * instance.
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.util.ArrayList;

public class ReimbursementSetBean {
    ArrayList<Reimbursement> Result;

    public ArrayList<Reimbursement> getResult() {
        return Result;
    }

    public void setResult(ArrayList<Reimbursement> result) {
        Result = result;
    }

    public class Reimbursement extends BaseBean {
        String FirstCategoryName;//	string	一级名称

        public String getFirstCategoryName() {
            return FirstCategoryName;
        }

        public void setFirstCategoryName(String firstCategoryName) {
            FirstCategoryName = firstCategoryName;
        }
    }
}
