package com.cjj.sungocar.data.event;

/**
 * 更新主界面标题，Name 为新的标题。
 */
public class SCUpdateTitleEvent {
    private String Name;

    public SCUpdateTitleEvent(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }
}
