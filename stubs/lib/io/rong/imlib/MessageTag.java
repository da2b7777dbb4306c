// Stand-in for io.rong.imlib.MessageTag of the RongCloud IMLib SDK, not the real SDK.
// Marks a MessageContent class with its message type name (value) and its storage flag.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {

    int NONE = 0;           // 不存储，不计未读
    int ISPERSISTED = 1;    // 存储
    int ISCOUNTED = 3;      // 存储并计入未读数
    int STATUS = 16;        // 状态消息

    String value();

    int flag() default NONE;
}
