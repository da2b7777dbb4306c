/*
 * Carries one String content value through a getter and setter; the value starts null.
 */
package com.cjj.sungocar.data.event;

public class QiPeiEvent {
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
