/*
 * Carries one SCProvinceBean reference supplied at construction. getScpbData returns that same
 * object, so changes made through it are seen by every holder.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCProvinceBean;

public class SCSelectProvinceEvent {
    private SCProvinceBean scpbData;
    public SCSelectProvinceEvent(SCProvinceBean scpbData) {
        this.scpbData = scpbData;
    }
    public SCProvinceBean getScpbData() {
        return scpbData;
    }
    public void setScpbData(SCProvinceBean scpbData) {
        this.scpbData = scpbData;
    }
}
