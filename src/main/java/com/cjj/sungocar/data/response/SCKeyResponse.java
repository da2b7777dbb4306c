/*
 * Response whose only payload is a single String Result, added to the inherited success flag and
 * message.
 */
package com.cjj.sungocar.data.response;

/**
 * RongCloudAPPKey 的返回：Result 为 "appKey,appSecret"
 */
public class SCKeyResponse extends SCBaseResponse {
    private String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
