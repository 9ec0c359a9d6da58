/*
 * Emoji played on a mic seat. For random-result emojis, the outcome sits in result, the only field
 * with a setter, so it can be filled in locally.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 麦位表情
 */
public class MicEmojEntity extends BaseEntity {

    private int emo_id;
    private String name;
    private int type; // 1 随机结果表情
    private int result;

    public int getEmo_id() {
        return emo_id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
