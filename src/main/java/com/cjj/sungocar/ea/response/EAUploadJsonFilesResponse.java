/*
 * Carries one FileBean in a field named File instead of Result, unlike the other responses here.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.FileBean;

public class EAUploadJsonFilesResponse extends SCBaseResponse {
    FileBean File;

    public FileBean getFile() {
        return File;
    }

    public void setFile(FileBean file) {
        File = file;
    }
}
