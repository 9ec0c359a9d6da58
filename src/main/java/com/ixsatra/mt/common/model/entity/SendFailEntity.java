package com.ixsatra.mt.common.model.entity;

import com.ixsatra.mt.common.model.entity.custom.BaseCustomMsgBodyEntity;

/**
 * Body of the chat notice that a message could not be sent.
 */
public class SendFailEntity extends BaseCustomMsgBodyEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
