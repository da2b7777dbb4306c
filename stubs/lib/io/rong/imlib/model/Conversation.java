// Stand-in for io.rong.imlib.model.Conversation of the RongCloud IMLib SDK, not the real SDK.
// Only the conversation types.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        NONE(0),
        PRIVATE(1),
        DISCUSSION(2),
        GROUP(3),
        CHATROOM(4),
        CUSTOMER_SERVICE(5),
        SYSTEM(6);

        private final int nValue;

        ConversationType(int value) {
            nValue = value;
        }

        public int getValue() {
            return nValue;
        }

        public static ConversationType setValue(int code) {
            for (ConversationType type : values()) {
                if (type.nValue == code)
                    return type;
            }
            return PRIVATE;
        }
    }
}
