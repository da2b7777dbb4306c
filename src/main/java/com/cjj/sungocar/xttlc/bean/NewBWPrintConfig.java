/*
 * Printer layout settings held in public mutable fields with fixed defaults, plus a list of
 * BWPrintItem entries that starts empty, not null.
 */
package com.cjj.sungocar.xttlc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的打印机配置
 */
public class NewBWPrintConfig {
    public Integer width = 376;
    public Integer height = 100;
    public Integer printWidth=376;
    public Boolean rotated90=false;
    public Integer boxWidth=1;
    public Integer marginBottom=80;
    public Integer pieceHeight=400;
    public List<BWPrintItem> items = new ArrayList<>();
}
