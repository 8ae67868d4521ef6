// Stand-in for Umeng's share platforms: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SMS,
    EMAIL,
    FACEBOOK,
    TWITTER
}
