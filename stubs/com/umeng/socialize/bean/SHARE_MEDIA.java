// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (the SDK is not served by any
// registry): the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
