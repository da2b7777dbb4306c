/*
 * A fieldless class; posting it makes both member fragments refresh their current list or search.
 */
package com.cjj.sungocar.xttlc.event;

public class UpdateReceiveOrSendUser {

    public UpdateReceiveOrSendUser() {

    }
}
