/*
 * Wraps one SCRowDataBean given to the constructor; the class has no no-argument constructor, so
 * every instance starts with the value passed in.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCRowDataBean;

public class SCChangeMessage {
    SCRowDataBean sccbData;

    public SCRowDataBean getSccbData() {
        return sccbData;
    }

    public void setSccbData(SCRowDataBean sccbData) {
        this.sccbData = sccbData;
    }

    public SCChangeMessage(SCRowDataBean sccbData) {
        this.sccbData = sccbData;
    }
}
