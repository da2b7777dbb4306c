/*
 * Holds a list of XTTLCCarCity entries on top of SCBaseResponse; the list stays null until set, so
 * readers must handle null as well as an empty list.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.XTTLCCarCity;

import java.util.ArrayList;

public class XTTLCCarCitysResponse extends SCBaseResponse {
    ArrayList<XTTLCCarCity> CarCitys;

    public ArrayList<XTTLCCarCity> getCarCitys() {
        return CarCitys;
    }

    public void setCarCitys(ArrayList<XTTLCCarCity> carCitys) {
        CarCitys = carCitys;
    }
}
