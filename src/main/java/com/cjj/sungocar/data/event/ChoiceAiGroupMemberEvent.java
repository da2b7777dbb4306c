package com.cjj.sungocar.data.event;

/**
 * 在圈子成员列表里选中要 @ 的成员，Name 为其显示名（末尾带一个空格）。
 */
public class ChoiceAiGroupMemberEvent {
    private String Name;

    public ChoiceAiGroupMemberEvent(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }
}
