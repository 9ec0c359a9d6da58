package com.ixsatra.mt.common.model.entity.custom;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The JSON envelope of a custom IM message: its type and its body ("data").
 */
public class CustomMsgEntity extends BaseEntity {

    public int type;
    private BaseCustomMsgBodyEntity data;

    public void setType(int type) {
        this.type = type;
    }

    public void setData(BaseCustomMsgBodyEntity data) {
        this.data = data;
    }
}
