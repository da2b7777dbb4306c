/*
 * A reimbursement listing response with three separate top-level slots: a ReimbursementBean
 * Result, a list of its nested Reimbursement entries, and a ReimbursementStatBean. Nothing in the
 * code ties them together, so any one can be null while the others are filled.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.ReimbursementBean;
import com.cjj.sungocar.ea.bean.ReimbursementStatBean;

import java.util.ArrayList;

public class EAReimbursementsResponse extends SCBaseResponse {
    ReimbursementBean Result; // 返回的消息的主体内容
    /**
     * The type is ArrayList rather than List, so the setter accepts only ArrayList instances.
     */
    ArrayList<ReimbursementBean.Reimbursement> Reimbursements; // 报销单
    ReimbursementStatBean ReimbursementStat; //报销统计

    public ArrayList<ReimbursementBean.Reimbursement> getReimbursements() {
        return Reimbursements;
    }

    public void setReimbursements(ArrayList<ReimbursementBean.Reimbursement> reimbursements) {
        Reimbursements = reimbursements;
    }

    public ReimbursementStatBean getReimbursementStat() {
        return ReimbursementStat;
    }

    public void setReimbursementStat(ReimbursementStatBean reimbursementStat) {
        ReimbursementStat = reimbursementStat;
    }

    public ReimbursementBean getResult() {
        return Result;
    }

    public void setResult(ReimbursementBean result) {
        Result = result;
    }
}
