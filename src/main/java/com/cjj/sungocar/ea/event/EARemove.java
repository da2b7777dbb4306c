/*
 * Carries a single int index through a plain getter and setter.
 */
package com.cjj.sungocar.ea.event;

/**
 * 删除报销单里第 Index 张图片。
 */
public class EARemove {
    private int Index;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }
}
