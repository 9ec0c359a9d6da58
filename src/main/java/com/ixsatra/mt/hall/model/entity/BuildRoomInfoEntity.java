package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The room the user has built: its id, game tag and status.
 */
public class BuildRoomInfoEntity extends BaseEntity {

    private String rid;
    private String tag;
    private int status;

    public String getRid() {
        return rid;
    }

    public String getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }
}
