/*
 * Holds a list of LogisticsOrderBean entries and one OrderStatBean on top of SCBaseResponse.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;
import com.cjj.sungocar.xttlc.bean.OrderStatBean;

import java.util.ArrayList;

public class XTTLCOrdersResponse extends SCBaseResponse {
    /**
     * The list and the stats are set separately, and nothing here keeps them in line; each starts
     * null, so callers should check both.
     */
    ArrayList<LogisticsOrderBean> ListOrder;
    OrderStatBean OrderStat;

    public ArrayList<LogisticsOrderBean> getListOrder() {
        return ListOrder;
    }

    public void setListOrder(ArrayList<LogisticsOrderBean> listOrder) {
        ListOrder = listOrder;
    }

    public OrderStatBean getOrderStat() {
        return OrderStat;
    }

    public void setOrderStat(OrderStatBean orderStat) {
        OrderStat = orderStat;
    }
}
