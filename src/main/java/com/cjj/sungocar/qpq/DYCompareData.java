/*
 * Holds one compare tab's title, image URL and link template.
 */
package com.cjj.sungocar.qpq;

public class DYCompareData {
    public String Name = "";
    public String ImgUrl = "";
    public String Link = "";
}
