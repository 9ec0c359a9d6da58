package com.ixsatra.mt.common.model.entity.custom;

/**
 * Body of a like message: its text.
 */
public class LikeMsgEntity extends BaseCustomMsgBodyEntity {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
