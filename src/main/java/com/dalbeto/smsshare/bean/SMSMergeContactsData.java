/*
 * One address-book contact with all of its numbers; the number list starts empty, not null.
 */
package com.dalbeto.smsshare.bean;

import java.util.ArrayList;

/**
 * 通讯录中的一个联系人及其全部号码
 */
public class SMSMergeContactsData
{
    public String tNick;                                           //联系人名称
    public ArrayList<String> a_tNumberList = new ArrayList<String>(); //号码(已去掉空格与"-")
}
