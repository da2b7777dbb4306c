// Stand-in for io.rong.imlib.AnnotationNotFoundException of the RongCloud IMLib SDK, not the real SDK.
// RongIMClient.registerMessageType throws it for a message class without a @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {

    public AnnotationNotFoundException() {
        super();
    }

    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
