// Stand-in for the old Tencent TUIKit conversation settings.
package com.tencent.qcloud.tim.uikit.modules.conversation;

public class TUIConversationConfig {
    private static final TUIConversationConfig sInstance = new TUIConversationConfig();

    public static TUIConversationConfig getInstance() {
        return sInstance;
    }

    /** The IM stand-in always reports user status (V2TIMManager.getUserStatus). */
    public boolean isShowUserStatus() {
        return true;
    }
}
