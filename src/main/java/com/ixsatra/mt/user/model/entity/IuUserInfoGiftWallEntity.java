package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * The gift wall of a profile: how many gifts are lit out of the total, and the gifts.
 */
public class IuUserInfoGiftWallEntity extends BaseEntity {

    private int have;
    private int total;
    private List<GiftEntity> gift;

    public int getHave() {
        return have;
    }

    public int getTotal() {
        return total;
    }

    public List<GiftEntity> getGift() {
        return gift;
    }

    public static class GiftEntity extends ResIdEntity {

        private String name;
        private int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
