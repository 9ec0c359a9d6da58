/*
 * Pairs two RedPackEntity values, a true-love pack and a welfare pack. The accessors use the
 * shorter names truelove and welfare for the fields true_love_pack and welfare_pack, and toString
 * prints them under those shorter labels.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class RoomRedPackEntity extends BaseEntity {
    private RedPackEntity true_love_pack;
    private RedPackEntity welfare_pack;

    public RedPackEntity getTruelove() {
        return true_love_pack;
    }

    public void setTruelove(RedPackEntity truelove) {
        this.true_love_pack = truelove;
    }

    public RedPackEntity getWelfare() {
        return welfare_pack;
    }

    public void setWelfare(RedPackEntity welfare) {
        this.welfare_pack = welfare;
    }

    @Override
    public String toString() {
        return "RoomRedPackEntity{" +
                "truelove=" + true_love_pack +
                ", welfare=" + welfare_pack +
                '}';
    }
}
