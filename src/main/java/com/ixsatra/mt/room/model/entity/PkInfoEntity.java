/*
 * The outer class holds no fields; it groups two nested read-only types for PK data. User is a
 * seat occupant with avatar, nickname and mic position. RankingBean is a ranking entry that
 * exposes only its avatar.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 语音 PK 分组与贡献榜，由 VoicePKScoreRefresh 的 JSON 字段解析
 */
public class PkInfoEntity extends BaseEntity {

    public static class User extends BaseEntity {

        private String headimage;
        private String nickname;
        private int position; // 麦位

        public String getHeadimage() {
            return headimage;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class RankingBean extends BaseEntity {

        private String headimage;

        public String getHeadimage() {
            return headimage;
        }
    }
}
