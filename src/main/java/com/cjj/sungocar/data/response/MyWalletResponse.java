/*
 * Response to the wallet request: it adds a Result holding one WalletBean to the shared success
 * flag and message.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.WalletBean;

/**
 * 我的钱包的返回
 */
public class MyWalletResponse extends SCBaseResponse {
    private WalletBean Result;

    public WalletBean getResult() {
        return Result;
    }

    public void setResult(WalletBean result) {
        Result = result;
    }
}
