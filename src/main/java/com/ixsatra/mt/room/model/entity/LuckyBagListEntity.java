/*
 * Lucky-bag list, wrapped as welfare_pack.list. type is set locally to record which list kind was
 * requested and has no getter here. Each LuckyBagEntity is read-only.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 房间福袋列表
 */
public class LuckyBagListEntity extends BaseEntity {

    private WelfarePack welfare_pack;
    private int type; // 本地：请求的列表类型

    public WelfarePack getWelfare_pack() {
        return welfare_pack;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class WelfarePack extends BaseEntity {

        private List<LuckyBagEntity> list;

        public List<LuckyBagEntity> getList() {
            return list;
        }

        public static class LuckyBagEntity extends BaseEntity {

            private String rpid;
            /**
             * Held as a long; the countdown's unit is not stated in this class.
             */
            private long gen_time; // 倒计时
            /**
             * isMod is a String, not a boolean, so checks on it must compare text.
             */
            private String isMod;
            private String nickname;
            private String headimage;
            /**
             * status is a plain int code; values other than those listed are not interpreted here.
             */
            private int status; // 2、3 已结束

            public String getRpid() {
                return rpid;
            }

            public long getGen_time() {
                return gen_time;
            }

            public String getIsMod() {
                return isMod;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimage() {
                return headimage;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
