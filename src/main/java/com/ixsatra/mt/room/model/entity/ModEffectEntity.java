/*
 * Describes one effect to play on a seat. effectType picks one of the ET_ codes, which cover
 * heart-mode hats and results and PK MVP events. resPath locates the resource, and resType says
 * whether it is an asset, an HTTP address or a file. heartResult and micInfo carry the data for
 * that effect.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;

public class ModEffectEntity extends BaseEntity {

    public int effectType;
    /**
     * 左侧获取礼帽
     */
    public static final int ET_HEART_GET_HAT_LEFT = 1;
    /**
     * 右侧礼帽特效
     */
    public static final int ET_HEART_GET_HAT_RIGHT = 2;
    /**
     * 结果特效 成功
     */
    public static final int ET_HEART_RESULT_SUCCESS = 3;

    public static final int ET_HEART_RESULT_NONE = 4;
    /**
     * PK MVP 获得
     */
    public static final int ET_PK_GET_MVP = 5;

    /**
     * PK MVP 升级
     */
    public static final int ET_PK_MVP_UPGRADE = 6;
    public String resPath;

    public RoomHeartModHeartResult heartResult;

    public MicInfoEntity micInfo;

    public int resType;
    /**
     * All fields are public, and an unset resType is 0, which equals TYPE_RES_ASSERT.
     */
    public static final int TYPE_RES_ASSERT = 0;
    public static final int TYPE_RES_HTTP = 1;
    public static final int TYPE_RES_FILE = 2;
}
