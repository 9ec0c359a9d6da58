/*
 * Lists the recharge chests. Each ChargeBagEntity holds a long id, an int money amount, a long
 * count_down and its ChargeGiftEntity contents, all read through getters.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.room.model.entity.ChargeGiftEntity;
import java.util.List;

/**
 * 充值宝箱
 */
public class ChargeBagRespData extends BaseRespData {

    private List<ChargeBagEntity> bag_list;

    public List<ChargeBagEntity> getBag_list() {
        return bag_list;
    }

    public static class ChargeBagEntity extends BaseEntity {

        private long id;
        private int money; // 充值金额
        private long count_down;
        /**
         * The chest's gift entries; this is null rather than empty when absent, since the getter
         * returns the field as stored.
         */
        private List<ChargeGiftEntity> bag_info;

        public long getId() {
            return id;
        }

        public int getMoney() {
            return money;
        }

        public long getCount_down() {
            return count_down;
        }

        public List<ChargeGiftEntity> getBag_info() {
            return bag_info;
        }
    }
}
