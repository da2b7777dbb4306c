package com.cjj.sungocar.data.event;

/**
 * 长按聊天里的头像，Name 为发送人的显示名（末尾带一个空格）。
 */
public class LongClickHeadViewEvent {
    private String Name;

    public LongClickHeadViewEvent(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }
}
