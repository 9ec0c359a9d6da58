/*
 * Extends BaseResponse directly, typed with TokenData, so it models the whole response body.
 * TokenData holds only the agora token string.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.BaseResponse;

/**
 * 刷新 Agora token 的应答（整个响应体）
 */
public class RefreshAgoraToken extends BaseResponse<RefreshAgoraToken.TokenData> {

    public static class TokenData extends BaseEntity {

        private String agora;

        public String getAgora() {
            return agora;
        }
    }
}
