package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A text offered to read aloud when recording a voice introduction.
 */
public class RecordVoiceEntity extends BaseEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
