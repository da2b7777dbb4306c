/*
 * Wraps one nullable Integer score on top of BaseBean, with a getter and a setter.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class GetMyScoreBean extends BaseBean {
    Integer Score;

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

}
