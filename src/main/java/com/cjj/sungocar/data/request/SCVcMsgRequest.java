package com.cjj.sungocar.data.request;

/**
 * 语音消息的消息体（Body）：content 为 Base64 的录音，duration 为秒数
 */
public class SCVcMsgRequest {
    private String content;
    private String duration;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
