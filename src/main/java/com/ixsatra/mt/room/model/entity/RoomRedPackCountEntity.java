/*
 * Carries counts and countdowns for the welfare pack and the red-pack rain in two nested holders,
 * each with an int count and an int down_time. Both holders stay null until set, so callers must
 * check them before reading.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class RoomRedPackCountEntity extends BaseEntity {
    //福利包与红包雨的数量和倒计时

    private RedPackRainDTO red_pack_rain;
    private WelfarePackDTO welfare_pack;

    public WelfarePackDTO getWelfare_pack() {
        return welfare_pack;
    }

    public void setWelfare_pack(WelfarePackDTO welfare_pack) {
        this.welfare_pack = welfare_pack;
    }

    public RedPackRainDTO getRed_pack_rain() {
        return red_pack_rain;
    }

    public void setRed_pack_rain(RedPackRainDTO red_pack_rain) {
        this.red_pack_rain = red_pack_rain;
    }

    /**
     * Extends BaseEntity, while RedPackRainDTO below is a plain class; apart from that, both carry
     * the same two fields.
     */
    public static class WelfarePackDTO extends BaseEntity{
        private int count;
        private int down_time;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getDown_time() {
            return down_time;
        }

        public void setDown_time(int down_time) {
            this.down_time = down_time;
        }
    }

    public static class RedPackRainDTO {
        private int count;
        private int down_time;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getDown_time() {
            return down_time;
        }

        public void setDown_time(int down_time) {
            this.down_time = down_time;
        }
    }
}
