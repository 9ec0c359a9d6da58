/*
 * Rewards opened from the one-yuan pack, one read-only Info per reward. price and days are
 * Strings, so callers must parse them before any arithmetic.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 一元礼包开出的奖励
 */
public class OnePackageInfoEntity extends BaseEntity {

    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public static class Info extends BaseEntity {

        /**
         * These type codes differ from those in ChargeGiftEntity and RedPackGetEntity, so a value
         * must not be read with another class's table.
         */
        private int type; // 0 随机金币 1 勋章动画 2 礼物 3 勋章
        private int gid;
        private String name;
        private int count;
        private String price;
        private String days;

        public int getType() {
            return type;
        }

        public int getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }

        public String getDays() {
            return days;
        }
    }
}
