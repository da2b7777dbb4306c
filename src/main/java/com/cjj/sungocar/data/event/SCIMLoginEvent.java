/*
 * Reports a success flag and an int status, both fixed at construction because the class offers no
 * setters.
 */
package com.cjj.sungocar.data.event;

public class SCIMLoginEvent {

    private boolean isSuccess;
    private int Status;

    public boolean isSuccess() {
        return isSuccess;
    }


    public int getStatus() {
        return Status;
    }


    public SCIMLoginEvent(boolean isSuccess, int status) {
        this.isSuccess = isSuccess;
        this.Status = status;
    }
}
