// Stand-in for io.rong.imlib.model.MessageContent of the RongCloud IMLib SDK, not the real SDK.
// As in the SDK, a message type extends it, carries a @MessageTag, encodes itself to bytes
// (encode) and is rebuilt from them by its (byte[]) constructor; its Parcelable methods
// (describeContents, writeToParcel, and a CREATOR) are the subclass's own.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
