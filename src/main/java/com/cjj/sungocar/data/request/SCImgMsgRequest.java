package com.cjj.sungocar.data.request;

/**
 * 图片消息的消息体（Body）：imageUri 为上传后服务器保存的文件名
 */
public class SCImgMsgRequest {
    private String imageUri;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
