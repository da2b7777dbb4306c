package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCRowDataBean;

/**
 * 把一条消息加入（或替换到）聊天列表。Type 默认 0，文字与位置消息发出后设为 1。
 */
public class SCAddMessageEvent {
    private SCRowDataBean Data;
    private int Type;

    public SCAddMessageEvent(SCRowDataBean Data) {
        this.Data = Data;
    }

    public SCRowDataBean getData() {
        return Data;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
