/*
 * One phone number from the address book, paired with its contact's name.
 */
package com.dalbeto.smsshare.bean;

/**
 * 通讯录中的一个号码
 */
public class SMSContactsData
{
    public String tNick;     //联系人名称
    public String tNumber;   //号码(已去掉空格与"-")
}
