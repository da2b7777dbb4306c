/*
 * Carries one int Action that is fixed at construction and can be changed by setAction; the values
 * it takes are decided by callers.
 */
package com.cjj.sungocar.data.event;

public class SCGoContactEvent {
    private int Action;

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }

    public SCGoContactEvent(int Action)
    {
        this.Action = Action;
    }
}
