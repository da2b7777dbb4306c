/*
 * Has no fields, and its explicit no-argument constructor does nothing.
 */
package com.cjj.sungocar.data.event;

public class SCGotoGroupDetailEvent {

    public SCGotoGroupDetailEvent() {
    }

}
