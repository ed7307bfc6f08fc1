// Stand-in for Umeng share's Config (com.umeng.socialize), which the registry doesn't serve: the debug flag.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
