// Stand-in for Umeng push's UmengMessageHandler (com.umeng.message); see PushAgent. No push message arrives
// here, so nothing calls it; the default handling of a notification message does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage message) {
    }
}
