/*
 * Holds one LogisticsOrderBean on top of SCBaseResponse; XTTLCOrderRequest sends the same bean
 * type, so one object shape serves both directions.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;

public class XTTLCOrderResponse extends SCBaseResponse {
    LogisticsOrderBean LogisticsOrder;

    public LogisticsOrderBean getLogisticsOrder() {
        return LogisticsOrder;
    }

    public void setLogisticsOrder(LogisticsOrderBean logisticsOrder) {
        LogisticsOrder = logisticsOrder;
    }
}
