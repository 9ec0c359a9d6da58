package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Body of the chat notice about private mode.
 */
public class PrivacyMsgEntity extends BaseEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
