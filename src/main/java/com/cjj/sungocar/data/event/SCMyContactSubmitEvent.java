package com.cjj.sungocar.data.event;

/**
 * Description: 发送通讯录联系人集合
 */

public class SCMyContactSubmitEvent {
}
