/*
 * A gift-list reply with normal and special gift lists plus an int newtab. Only newtab has a
 * setter, so it can be changed after the lists are filled.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.room.model.entity.GiftEntity;
import java.util.List;

/**
 * 礼物列表
 */
public class GiftListRespData extends BaseRespData {

    private List<GiftEntity> normal;
    private List<GiftEntity> special;
    private int newtab; // 本地：-1 不分页签

    public List<GiftEntity> getNormal() {
        return normal;
    }

    public List<GiftEntity> getSpecial() {
        return special;
    }

    public int getNewtab() {
        return newtab;
    }

    public void setNewtab(int newtab) {
        this.newtab = newtab;
    }
}
