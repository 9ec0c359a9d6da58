// Stand-in for the old Tencent TUIKit offline push payload (parsed with Gson from a vendor push's extras).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

public class OfflineMessageBean implements Serializable {
    public int version;
    public int action;
    public String sender;
    public String nickname;
}
