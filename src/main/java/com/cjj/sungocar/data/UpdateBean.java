package com.cjj.sungocar.data;

/**
 * 升级信息（update.json）：Version 形如 "1.2.3"，Path 为安装包地址，Description 为更新说明。
 */
public class UpdateBean {
    private String Version;
    private String Path;
    private String Description;

    public String getVersion() {
        return Version;
    }

    public String getPath() {
        return Path;
    }

    public String getDescription() {
        return Description;
    }
}
