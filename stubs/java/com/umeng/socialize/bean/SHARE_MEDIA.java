// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean), which the registry doesn't serve: the
// platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
