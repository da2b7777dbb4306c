/*
 * Holds one SCShopBean. setShop replaces the stored reference, and getShop returns it unchanged,
 * null included.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCShopBean;

public class SCSelectShopEvent {
    private SCShopBean Shop;
    public SCSelectShopEvent(SCShopBean Shop) {
        this.Shop = Shop;
    }
    public SCShopBean getShop() {
        return Shop;
    }
    public void setShop(SCShopBean Data) {
        this.Shop = Data;
    }
}
