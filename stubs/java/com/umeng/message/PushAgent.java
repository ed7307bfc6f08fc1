// Stand-in for Umeng push's PushAgent (com.umeng.message). The served SDK (com.umeng.umsdk:push 6.0.1) can't
// load on the JVM: its bytecode is built for Android only (no stack map frames, so the JVM's verifier
// refuses PushAgent) and it needs native libraries. Push is a service we don't have: registering always
// fails (on the main thread) and no message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "推送服务在此不可用");
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** Counts the app's start for the push service; there is none here. */
    public void onAppStart() {
    }

    /** The device token; empty, since registering never succeeds here. */
    public String getRegistrationId() {
        return "";
    }
}
