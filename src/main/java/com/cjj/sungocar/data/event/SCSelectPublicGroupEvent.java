/*
 * Wraps one int Type, which the constructor and setter store as given with no validation.
 */
package com.cjj.sungocar.data.event;

public class SCSelectPublicGroupEvent {
    private int Type;
    public SCSelectPublicGroupEvent(int Type) {
        this.Type = Type;
    }
    public int getType() {
        return Type;
    }
    public void setType(int Type) {
        this.Type = Type;
    }
}
