package com.cjj.sungocar.data.request;

/**
 * 文字消息的消息体（Body），键为小写 content
 */
public class SCTxtMsgRequest {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
