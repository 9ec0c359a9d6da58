/* Stand-in for Umeng share (com.umeng.socialize, not served): the platforms the callers sign in with. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
