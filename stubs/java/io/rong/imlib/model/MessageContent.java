// Stands in for RongCloud IM 2.x (io.rong.imlib.model.MessageContent), which the registry doesn't
// serve. A content travels as its encode() bytes under its @MessageTag value and is rebuilt on the
// other side through its constructor taking those bytes.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public abstract byte[] encode();
}
