/*
 * An enter-room reply that carries the room info and, separately, the user's charge state;
 * synchronyChargeState merges the charge state into the room info.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.UserChargeState;

/**
 * 进入房间
 */
public class EnterRoomRespData extends BaseRespData {

    private RoomInfoEntity iuRoomInfo;
    private UserChargeState pay; // 充值状态

    public RoomInfoEntity getIuRoomInfo() {
        return iuRoomInfo;
    }

    /**
     * 同步充值额度：把应答里的充值状态写入房间信息
     */
    public void synchronyChargeState() {
        // Does nothing when either part is missing, which leaves the room info's existing pay
        // untouched.
        if (iuRoomInfo != null && pay != null) {
            iuRoomInfo.setPay(pay);
        }
    }
}
