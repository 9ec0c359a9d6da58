/*
 * Current state of one pack, nested under red_pack_info. down_time is a long here but an int in
 * RedPackEntity.DataBean, so moving it into that class needs a narrowing cast.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 福袋 / 红包状态
 */
public class RedPackInfoEntity extends BaseEntity {

    private RedPackInfo red_pack_info;

    public RedPackInfo getRed_pack_info() {
        return red_pack_info;
    }

    public static class RedPackInfo extends BaseEntity {

        private long down_time;
        private int red_status;

        public long getDown_time() {
            return down_time;
        }

        public int getRed_status() {
            return red_status;
        }
    }
}
