/*
 * Response body for a room's seat list: the MicInfoEntity entries plus the number of pending
 * requests to take a seat. The list is null until set.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class MicListEntity  extends BaseEntity {
    private int applyNum;//申请上麦人数
    private List<MicInfoEntity> list;//麦位列表

    public List<MicInfoEntity> getList() {
        return list;
    }

    public void setList(List<MicInfoEntity> list) {
        this.list = list;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }
}
