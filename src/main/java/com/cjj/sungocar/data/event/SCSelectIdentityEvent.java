/*
 * Holds a single int selection value, which both the constructor and setSelect store unchanged.
 */
package com.cjj.sungocar.data.event;

public class SCSelectIdentityEvent {
    private int Select;
    public SCSelectIdentityEvent(int Select) {
        this.Select = Select;
    }
    public int getSelect() {
        return Select;
    }
    public void setSelect(int Select) {
        this.Select = Select;
    }
}
