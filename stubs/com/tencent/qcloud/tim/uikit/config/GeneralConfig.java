// Stand-in for the old Tencent TUIKit general config: the signed-in user's avatar and nickname. Setting them
// also sets the IM profile that this user's messages carry (V2TIMManager.setSelfInfo).
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class GeneralConfig {
    private String userFaceUrl;
    private String userNickname;

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
        updateSelfInfo();
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
        updateSelfInfo();
    }

    private void updateSelfInfo() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userNickname);
        info.setFaceUrl(userFaceUrl);
        V2TIMManager.getInstance().setSelfInfo(info, null);
    }
}
