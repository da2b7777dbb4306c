/*
 * Carries one int, fixed by the constructor unless setHead later overwrites it, and no range is
 * checked.
 */
package com.cjj.sungocar.data.event;

public class SCSelectHeadEvent {
    private int Head;

    public SCSelectHeadEvent(int Head) {
        this.Head = Head;
    }

    public int getHead() {
        return Head;
    }

    public void setHead(int Head) {
        this.Head = Head;
    }
}
