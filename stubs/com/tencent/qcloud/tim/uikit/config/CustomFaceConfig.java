// Stand-in for the old Tencent TUIKit custom sticker config: the app configures no sticker groups through it.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
