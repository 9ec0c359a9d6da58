package com.ixsatra.mt.common.umeng;

/**
 * Where a share goes: WeChat friends, WeChat moments, QQ friends or QQ zone.
 */
public enum Platform {
    WECHAT, CIRCLE, QQ, QZONE
}
