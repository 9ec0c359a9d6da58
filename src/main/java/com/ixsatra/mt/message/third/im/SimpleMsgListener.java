package com.ixsatra.mt.message.third.im;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.ixsatra.mt.common.utils.router.CcRouter;

/**
 * Receives the messages of the room's IM group while the user is in a room: each custom message
 * ({"type", "biz"}) goes on to the room as it came.
 */
public class SimpleMsgListener extends V2TIMSimpleMsgListener {

    @Override
    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
        CcRouter.sendToRoomMessage(new String(customData));
    }
}
