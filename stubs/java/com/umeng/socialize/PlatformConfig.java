// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize), which the registry doesn't serve. Social
// sign-in is not available here, so the platform ids have no use and are not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
