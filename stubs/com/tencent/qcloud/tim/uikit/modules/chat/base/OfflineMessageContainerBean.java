// Stand-in for the old Tencent TUIKit offline push wrapper: {"entity": {...}}.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
