// Stands in for RongCloud IM 2.x (io.rong.imlib.IRongCallback), which the registry doesn't serve.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Hears a send on the main thread: the message as it goes out, then how it went. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
