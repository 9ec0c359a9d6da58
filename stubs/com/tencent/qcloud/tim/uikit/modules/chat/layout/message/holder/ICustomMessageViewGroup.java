// Stand-in for the old Tencent TUIKit custom message row: the content area a custom message drawer fills.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
