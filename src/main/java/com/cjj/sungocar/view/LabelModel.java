/*
 * A plain mutable holder for one label's text and its selected flag; until set, the text is null
 * and the flag is false.
 */
package com.cjj.sungocar.view;

/**
 * LabelLayoutView中一个标签: 文字和是否选中
 */
public class LabelModel {

    private String textValue;
    private boolean click;

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
