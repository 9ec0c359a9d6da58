package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The voice clip of a feed post and its length in seconds.
 */
public class DynamicVoiceEntity extends BaseEntity {

    private String voiceurl;
    private int truthDuration;

    public String getVoiceurl() {
        return voiceurl;
    }

    public int getTruthDuration() {
        return truthDuration;
    }
}
