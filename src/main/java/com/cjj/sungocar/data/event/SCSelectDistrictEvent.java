/*
 * Wraps a single SCDistrictBean passed at construction. The setter swaps in another reference, and
 * the getter returns whichever reference was stored last.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCDistrictBean;

public class SCSelectDistrictEvent {
    private SCDistrictBean scdcbData;
    public SCSelectDistrictEvent(SCDistrictBean scdcbData) {
        this.scdcbData = scdcbData;
    }
    public SCDistrictBean getScdcbData() {
        return scdcbData;
    }
    public void setScdcbData(SCDistrictBean scdcbData) {
        this.scdcbData = scdcbData;
    }
}
