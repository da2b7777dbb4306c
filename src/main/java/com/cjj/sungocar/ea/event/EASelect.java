/*
 * Carries an int index and a String value through plain getters and setters; neither value is
 * checked.
 */
package com.cjj.sungocar.ea.event;

/**
 * 报销单第 Index 个选择项选中了 Value。
 */
public class EASelect {
    private int Index;
    private String Value;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
