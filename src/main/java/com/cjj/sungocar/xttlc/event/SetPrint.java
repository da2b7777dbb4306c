/*
 * A class with no fields, built by a no-argument constructor, so only its type carries meaning.
 */
package com.cjj.sungocar.xttlc.event;

public class SetPrint {

    public SetPrint() {
    }
}
