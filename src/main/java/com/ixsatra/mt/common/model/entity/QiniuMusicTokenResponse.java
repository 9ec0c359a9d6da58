/*
 * A response type whose payload is one QiniuTokenEntity rather than a list.
 */
package com.ixsatra.mt.common.model.entity;

public class QiniuMusicTokenResponse extends BaseResponse<QiniuTokenEntity> {
}
