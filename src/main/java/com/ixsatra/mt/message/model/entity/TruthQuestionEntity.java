/*
 * A truth-game question body. The question can only be read, while headimage can be set but has no
 * getter in this class.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.custom.BaseCustomMsgBodyEntity;

/**
 * Body of a truth-game question.
 */
public class TruthQuestionEntity extends BaseCustomMsgBodyEntity {

    private String question;
    private String headimage;

    public String getQuestion() {
        return question;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}
