// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics). The served SDK (com.umeng.umsdk:analytics
// 8.0.0) can't run on the JVM: it needs classes from a newer com.umeng.umsdk:common than 1.5.4, and common's
// own bytecode (1.5.4 and 2.0.0 alike) is built for Android only, so the JVM's verifier refuses it. There is
// no analytics service here: the session setting has no effect.
package com.umeng.analytics;

public class MobclickAgent {

    /** How long the app may stay in the background and still count as the same session. */
    public static void setSessionContinueMillis(long millis) {
    }
}
