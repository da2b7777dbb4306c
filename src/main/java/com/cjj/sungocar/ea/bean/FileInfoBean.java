/*
 * Pairs a file's name with a title and adds both to BaseBean, with plain getters and setters.
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class FileInfoBean extends BaseBean {
    String Name;
    String Title;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
