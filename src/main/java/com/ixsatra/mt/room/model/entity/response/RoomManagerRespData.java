/*
 * A room-manager reply holding a MyManagerEntity list, returned as stored and null when absent.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.room.model.entity.MyManagerEntity;
import java.util.List;

/**
 * 房间管理员
 */
public class RoomManagerRespData extends BaseRespData {

    private List<MyManagerEntity> manager;

    public List<MyManagerEntity> getManager() {
        return manager;
    }
}
