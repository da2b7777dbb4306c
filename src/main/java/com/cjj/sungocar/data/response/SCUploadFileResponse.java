/*
 * File upload response: it adds one string, SavedFileName, to the inherited success flag and
 * message.
 */
package com.cjj.sungocar.data.response;

/**
 * 上传文件的返回：SavedFileName 为服务器保存的文件名
 */
public class SCUploadFileResponse extends SCBaseResponse {
    private String SavedFileName;

    public String getSavedFileName() {
        return SavedFileName;
    }

    public void setSavedFileName(String savedFileName) {
        SavedFileName = savedFileName;
    }
}
