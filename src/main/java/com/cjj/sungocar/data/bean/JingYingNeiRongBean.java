/*
 * Pairs a selected text with an input text in two public fields, with no accessors.
 */
package com.cjj.sungocar.data.bean;

public class JingYingNeiRongBean {
    public String  SelectText;
    public String InputText;
}
