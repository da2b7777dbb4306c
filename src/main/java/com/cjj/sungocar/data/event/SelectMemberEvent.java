/*
 * Holds one String Id, which stays null until setId is called.
 */
package com.cjj.sungocar.data.event;

public class SelectMemberEvent {
    String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
