/*
 * Holds one print element as public mutable fields with defaults: font code, width and height
 * scale, shape type and bounds, line width, alignment, text and font size.
 */
package com.cjj.sungocar.xttlc.bean;

public class BWPrintItem {
    public int fontCode = 4;
    public int scaleW = 1;
    public int scaleH = 1;
    public Integer shapeType = 0;
    public Integer left = 0;
    public Integer top = 0;
    public Integer right = 0;
    public Integer bottom = 0;
    public Integer solidWidth = 1;
    public Integer align = 0;
    public String text;
    public Integer fontSize = 24;
}
