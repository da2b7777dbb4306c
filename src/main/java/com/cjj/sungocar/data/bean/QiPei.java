package com.cjj.sungocar.data.bean;

/**
 * 汽配列表的一项：type 0 为内容项，其它为字母标题；pys 为拼音，首字母用于分组与排序；
 * icon 为 assets/JingYingNeiRongImages 下的图片文件名。
 */
public class QiPei {
    public int type;
    public String name;
    public String pys;
    private String icon;

    public String getIcon() {
        return icon;
    }
}
