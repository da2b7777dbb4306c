package com.cjj.sungocar.data.bean;

/**
 * 首页应用格子的一项：名称与图标资源。
 */
public class HomeApps {
    private String Name;
    private int Res;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getRes() {
        return Res;
    }

    public void setRes(int res) {
        Res = res;
    }
}
