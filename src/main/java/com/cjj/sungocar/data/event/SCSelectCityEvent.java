/*
 * Holds one SCCityBean, which the accessors getScpbData and setScpbData read and write directly
 * through the sccbData field.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCCityBean;

public class SCSelectCityEvent {
    private SCCityBean sccbData;
    public SCSelectCityEvent(SCCityBean sccbData) {
        this.sccbData = sccbData;
    }
    public SCCityBean getScpbData() {
        return sccbData;
    }
    public void setScpbData(SCCityBean sccbData) {
        this.sccbData = sccbData;
    }
}
