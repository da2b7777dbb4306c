/*
 * Carries the name under which a file was saved, on top of the fields inherited from BaseBean.
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class FileBean extends BaseBean {
    String SavedFileName;

    public String getSavedFileName() {
        return SavedFileName;
    }

    public void setSavedFileName(String savedFileName) {
        SavedFileName = savedFileName;
    }
}
